/*
 * Shows one tatami's live match and a queue of up to three upcoming matches on a Swing panel whose
 * labels sit at fixed pixel positions. setTatami picks the tatami. A caller then invokes
 * showCurrentMatch repeatedly, and it does nothing while the tatami number is 0 or less or while
 * MainFrame holds no MatchAction for that tatami. When the MatchAction id differs from the one
 * last loaded, the panel is cleared and names, flags, phase and category are reloaded from the
 * database. On every call, time, round highlight, totals, penalties and per-round points are
 * refreshed from the MatchAction and the result beans kept by MainFrame. loadNextMatches fills the
 * queue on the right; the nextMatchesShown flag stops it from running again until clear() resets
 * it on the next match change.
 */
package org.belrerio.set.scoreboard;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.helper.WTPhaseHelper;
import org.belrerio.set.utils.NameCleaner;

public class ScoreboardPanel extends JPanel {

	private static final long serialVersionUID = -7317781522307830824L;
	private JLabel redNameLabel;
	private JLabel blueNameLabel;
	private JLabel timeLabel;
	private JLabel redName;
	private JLabel blueRound1Score;
	private JLabel redRound1Score;
	private JLabel blueRound2Score;
	private JLabel redRound2Score;
	private JLabel blueRound3Score;
	private JLabel redRound3Score;
	private JLabel homeScore;
	private JLabel awayScore;
	private JLabel homePenalties;
	private JLabel awayPenalties;
	private JLabel nextPhase1;
	private JLabel blueFlag;
	private JLabel blueCountry;
	private JLabel redFlag;
	private JLabel redCountry;
	private JLabel nextFirstFlag1;
	private JLabel nextFirstCountry1;
	private JLabel nextFirstFlag2;
	private JLabel nextFirstCountry2;
	private JLabel nextFirstFlag3;
	private JLabel nextFirstCountry3;
	private JLabel nextSecondFlag1;
	private JLabel nextSecondCountry1;
	private JLabel nextSecondFlag2;
	private JLabel nextSecondCountry2;
	private JLabel nextSecondFlag3;
	private JLabel nextSecondCountry3;
	private JLabel phaseLabel;
	private JLabel nextNumber1;
	private JLabel nextNumber2;
	private JLabel nextNumber3;
	private JLabel nextPhase2;
	private JLabel nextPhase3;
	private JLabel nextFirstName1;
	private JLabel nextFirstName2;
	private JLabel nextFirstName3;
	private JLabel nextSecondName1;
	private JLabel nextSecondName2;
	private JLabel nextSecondName3;
	/**
	 * Tatami this panel follows; showCurrentMatch skips all work while this is 0 or less, and
	 * loadNextMatches compares timetable entries against it.
	 */
	private int tatamiNumber = 0;
	/**
	 * Kept from setTatami; in this class it is only printed in the log line of loadNextMatches.
	 */
	private String tatamiName = "";
	/**
	 * Set to true by loadNextMatches as soon as it renders any slot, and reset by clear(). While
	 * no pending match has been rendered it stays false, so showCurrentMatch calls loadNextMatches
	 * again on each refresh.
	 */
	private boolean nextMatchesShown = false;
	private JLabel tatamiLabel;
	/**
	 * Id of the match whose names, flags and phase are on screen; showCurrentMatch reloads them
	 * only when the MatchAction id differs. The empty string set by clear() and by the load
	 * failure handler differs from any real id, so it forces a reload.
	 */
	private String matchId = "";
	private JLabel round1Label;
	private JLabel round2Label;
	private JLabel round3Label;
	private JLabel round4Label;
	private JLabel blueRound4Score;
	private JLabel redRound4Score;
	/**
	 * Upcoming matches for this tatami, gathered by loadNextMatches in the order of the
	 * visible-match list; only the first three are rendered, and clear() empties it.
	 */
	private Vector<Match> pendingMatches = new Vector<Match>();
	/**
	 * Phase text plus formatted category, cached when a match is loaded so each refresh can append
	 * the current round without querying the database again.
	 */
	String phaseText = "";

	/**
	 * Builds the whole board with absolute bounds. Header cells (grey 51,51,51) sit on the row at
	 * y 11, blue cells (41,71,249) on the row at y 52 and red cells (158,0,0) on the row at y 111.
	 * Score columns start at x 467: R1, R2, R3, GR, TOTAL, GJ. The tatami number is at x 900, and
	 * the upcoming-match block runs from x 998 to 1870 in three rows at y 11, 65 and 119.
	 */
	public ScoreboardPanel() {

		setForeground(Color.WHITE);
		setBackground(Color.BLACK);
		// With no layout manager, every label keeps the bounds given below and nothing resizes
		// with the panel, so a new label needs explicit setBounds or it will not appear.
		setLayout(null);

		tatamiLabel = new JLabel("");
		tatamiLabel.setHorizontalAlignment(SwingConstants.CENTER);
		tatamiLabel.setFont(new Font("Dialog", Font.BOLD, 99));
		tatamiLabel.setForeground(Color.WHITE);
		// The 158-pixel height spans from the header row to the bottom of the red row, so the
		// tatami number fills the full board height beside the score columns.
		tatamiLabel.setBounds(900, 11, 88, 158);
		add(tatamiLabel);

		// The GJ header sits over the column whose cells get the penalties (homePenalties,
		// awayPenalties).
		JLabel lblGj = new JLabel("GJ");
		lblGj.setBackground(new Color(51, 51, 51));
		lblGj.setHorizontalAlignment(SwingConstants.CENTER);
		lblGj.setForeground(Color.WHITE);
		lblGj.setFont(new Font("Dialog", Font.PLAIN, 21));
		lblGj.setBounds(836, 11, 54, 39);
		lblGj.setOpaque(true);
		add(lblGj);

		JLabel lblTotal = new JLabel("TOTAL");
		lblTotal.setOpaque(true);
		lblTotal.setHorizontalAlignment(SwingConstants.CENTER);
		lblTotal.setForeground(Color.WHITE);
		lblTotal.setFont(new Font("Dialog", Font.PLAIN, 21));
		lblTotal.setBackground(new Color(51, 51, 51));
		lblTotal.setBounds(751, 11, 83, 39);
		add(lblTotal);

		round3Label = new JLabel("R3");
		round3Label.setOpaque(true);
		round3Label.setHorizontalAlignment(SwingConstants.CENTER);
		round3Label.setForeground(Color.WHITE);
		round3Label.setFont(new Font("Dialog", Font.PLAIN, 21));
		round3Label.setBackground(new Color(51, 51, 51));
		round3Label.setBounds(621, 11, 75, 39);
		add(round3Label);

		round2Label = new JLabel("R2");
		round2Label.setOpaque(true);
		round2Label.setHorizontalAlignment(SwingConstants.CENTER);
		round2Label.setForeground(Color.WHITE);
		round2Label.setFont(new Font("Dialog", Font.PLAIN, 21));
		round2Label.setBackground(new Color(51, 51, 51));
		round2Label.setBounds(544, 11, 75, 39);
		add(round2Label);

		round1Label = new JLabel("R1");
		round1Label.setOpaque(true);
		round1Label.setHorizontalAlignment(SwingConstants.CENTER);
		round1Label.setForeground(Color.WHITE);
		round1Label.setFont(new Font("Dialog", Font.PLAIN, 21));
		round1Label.setBackground(new Color(51, 51, 51));
		round1Label.setBounds(467, 11, 75, 39);
		add(round1Label);

		phaseLabel = new JLabel("");
		phaseLabel.setOpaque(true);
		phaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
		phaseLabel.setForeground(Color.WHITE);
		phaseLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
		phaseLabel.setBackground(new Color(51, 51, 51));
		phaseLabel.setBounds(130, 11, 335, 39);
		add(phaseLabel);

		// Same yellow (234,255,0) that showCurrentMatch uses as the foreground of the current
		// round header, so the clock and the active round share one highlight colour.
		timeLabel = new JLabel("");
		timeLabel.setOpaque(true);
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeLabel.setForeground(Color.BLACK);
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 28));
		timeLabel.setBackground(new Color(234, 255, 0));
		timeLabel.setBounds(10, 11, 118, 39);
		add(timeLabel);

		// Despite its name, showCurrentMatch writes the current match id into this label, and
		// loadNextMatches reads that text back to keep the current match out of the upcoming
		// queue.
		redNameLabel = new JLabel("");
		redNameLabel.setOpaque(true);
		redNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redNameLabel.setForeground(Color.WHITE);
		redNameLabel.setFont(new Font("Dialog", Font.PLAIN, 40));
		redNameLabel.setBackground(new Color(51, 51, 51));
		redNameLabel.setBounds(10, 53, 118, 116);
		add(redNameLabel);

		blueRound1Score = new JLabel("");
		blueRound1Score.setOpaque(true);
		blueRound1Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound1Score.setForeground(Color.WHITE);
		blueRound1Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueRound1Score.setBackground(new Color(41, 71, 249));
		blueRound1Score.setBounds(467, 52, 75, 57);
		add(blueRound1Score);

		// Red competitor's name cell in the bottom row; showCurrentMatch fills it from
		// athletes.get(1) after the sort-order swap.
		redName = new JLabel("");
		redName.setOpaque(true);
		redName.setBorder(new EmptyBorder(10, 20, 10, 10));
		redName.setHorizontalAlignment(SwingConstants.LEFT);
		redName.setForeground(Color.WHITE);
		redName.setFont(new Font("Dialog", Font.PLAIN, 21));
		redName.setBackground(new Color(158, 0, 0));
		redName.setBounds(196, 111, 269, 58);
		add(redName);

		// Blue competitor's name cell in the top row; showCurrentMatch fills it from
		// athletes.get(0) after the sort-order swap.
		blueNameLabel = new JLabel("");
		blueNameLabel.setOpaque(true);
		blueNameLabel.setBorder(new EmptyBorder(10, 20, 10, 10));
		blueNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		blueNameLabel.setForeground(Color.WHITE);
		blueNameLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueNameLabel.setBackground(new Color(41, 71, 249));
		blueNameLabel.setBounds(196, 52, 269, 57);
		add(blueNameLabel);

		blueRound2Score = new JLabel("");
		blueRound2Score.setOpaque(true);
		blueRound2Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound2Score.setForeground(Color.WHITE);
		blueRound2Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueRound2Score.setBackground(new Color(41, 71, 249));
		blueRound2Score.setBounds(544, 52, 75, 57);
		add(blueRound2Score);

		blueRound3Score = new JLabel("");
		blueRound3Score.setOpaque(true);
		blueRound3Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound3Score.setForeground(Color.WHITE);
		blueRound3Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueRound3Score.setBackground(new Color(41, 71, 249));
		blueRound3Score.setBounds(621, 52, 75, 57);
		add(blueRound3Score);

		// Blue-row total cell; showCurrentMatch writes the home score into it, so home maps to
		// blue and away maps to red.
		homeScore = new JLabel("");
		homeScore.setOpaque(true);
		homeScore.setHorizontalAlignment(SwingConstants.CENTER);
		homeScore.setForeground(Color.WHITE);
		homeScore.setFont(new Font("Dialog", Font.PLAIN, 21));
		homeScore.setBackground(new Color(41, 71, 249));
		homeScore.setBounds(751, 52, 83, 57);
		add(homeScore);

		homePenalties = new JLabel("");
		homePenalties.setOpaque(true);
		homePenalties.setHorizontalAlignment(SwingConstants.CENTER);
		homePenalties.setForeground(Color.WHITE);
		homePenalties.setFont(new Font("Dialog", Font.PLAIN, 21));
		homePenalties.setBackground(new Color(41, 71, 249));
		homePenalties.setBounds(836, 52, 54, 57);
		add(homePenalties);

		redRound1Score = new JLabel("");
		redRound1Score.setOpaque(true);
		redRound1Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound1Score.setForeground(Color.WHITE);
		redRound1Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		redRound1Score.setBackground(new Color(158, 0, 0));
		redRound1Score.setBounds(467, 111, 75, 58);
		add(redRound1Score);

		redRound2Score = new JLabel("");
		redRound2Score.setOpaque(true);
		redRound2Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound2Score.setForeground(Color.WHITE);
		redRound2Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		redRound2Score.setBackground(new Color(158, 0, 0));
		redRound2Score.setBounds(544, 111, 75, 58);
		add(redRound2Score);

		redRound3Score = new JLabel("");
		redRound3Score.setOpaque(true);
		redRound3Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound3Score.setForeground(Color.WHITE);
		redRound3Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		redRound3Score.setBackground(new Color(158, 0, 0));
		redRound3Score.setBounds(621, 111, 75, 58);
		add(redRound3Score);

		// Red-row total cell, filled with the away score by showCurrentMatch.
		awayScore = new JLabel("");
		awayScore.setOpaque(true);
		awayScore.setHorizontalAlignment(SwingConstants.CENTER);
		awayScore.setForeground(Color.WHITE);
		awayScore.setFont(new Font("Dialog", Font.PLAIN, 21));
		awayScore.setBackground(new Color(158, 0, 0));
		awayScore.setBounds(751, 111, 83, 58);
		add(awayScore);

		awayPenalties = new JLabel("");
		awayPenalties.setOpaque(true);
		awayPenalties.setHorizontalAlignment(SwingConstants.CENTER);
		awayPenalties.setForeground(Color.WHITE);
		awayPenalties.setFont(new Font("Dialog", Font.PLAIN, 21));
		awayPenalties.setBackground(new Color(158, 0, 0));
		awayPenalties.setBounds(836, 111, 54, 58);
		add(awayPenalties);

		// Three phase cells for the queue, one per row (y 11, 65, 119). Each holds two lines of
		// HTML, phase above category, which is why they are 52 pixels high.
		nextPhase1 = new JLabel("");
		nextPhase1.setOpaque(true);
		nextPhase1.setHorizontalAlignment(SwingConstants.LEFT);
		nextPhase1.setForeground(Color.WHITE);
		nextPhase1.setFont(new Font("Dialog", Font.PLAIN, 14));
		nextPhase1.setBackground(new Color(51, 51, 51));
		nextPhase1.setBounds(1104, 11, 108, 52);
		add(nextPhase1);

		nextPhase3 = new JLabel("");
		nextPhase3.setOpaque(true);
		nextPhase3.setHorizontalAlignment(SwingConstants.LEFT);
		nextPhase3.setForeground(Color.WHITE);
		nextPhase3.setFont(new Font("Dialog", Font.PLAIN, 14));
		nextPhase3.setBackground(new Color(51, 51, 51));
		nextPhase3.setBounds(1104, 119, 108, 52);
		add(nextPhase3);

		nextPhase2 = new JLabel("");
		nextPhase2.setOpaque(true);
		nextPhase2.setHorizontalAlignment(SwingConstants.LEFT);
		nextPhase2.setForeground(Color.WHITE);
		nextPhase2.setFont(new Font("Dialog", Font.PLAIN, 14));
		nextPhase2.setBackground(new Color(51, 51, 51));
		nextPhase2.setBounds(1104, 65, 108, 52);
		add(nextPhase2);

		// In the queue, the first athlete of each upcoming match goes in the blue column at x 1280
		// and the second goes in the red column at x 1545.
		nextFirstName1 = new JLabel("");
		nextFirstName1.setOpaque(true);
		nextFirstName1.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextFirstName1.setHorizontalAlignment(SwingConstants.LEFT);
		nextFirstName1.setForeground(Color.WHITE);
		nextFirstName1.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFirstName1.setBackground(new Color(41, 71, 249));
		nextFirstName1.setBounds(1280, 11, 263, 52);
		add(nextFirstName1);

		nextFirstName2 = new JLabel("");
		nextFirstName2.setOpaque(true);
		nextFirstName2.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextFirstName2.setHorizontalAlignment(SwingConstants.LEFT);
		nextFirstName2.setForeground(Color.WHITE);
		nextFirstName2.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFirstName2.setBackground(new Color(41, 71, 249));
		nextFirstName2.setBounds(1280, 65, 263, 52);
		add(nextFirstName2);

		nextFirstName3 = new JLabel("");
		nextFirstName3.setOpaque(true);
		nextFirstName3.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextFirstName3.setHorizontalAlignment(SwingConstants.LEFT);
		nextFirstName3.setForeground(Color.WHITE);
		nextFirstName3.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFirstName3.setBackground(new Color(41, 71, 249));
		nextFirstName3.setBounds(1280, 119, 263, 52);
		add(nextFirstName3);

		nextSecondName1 = new JLabel("");
		nextSecondName1.setOpaque(true);
		nextSecondName1.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextSecondName1.setHorizontalAlignment(SwingConstants.LEFT);
		nextSecondName1.setForeground(Color.WHITE);
		nextSecondName1.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextSecondName1.setBackground(new Color(158, 0, 0));
		nextSecondName1.setBounds(1545, 11, 260, 52);
		add(nextSecondName1);

		nextSecondName2 = new JLabel("");
		nextSecondName2.setOpaque(true);
		nextSecondName2.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextSecondName2.setHorizontalAlignment(SwingConstants.LEFT);
		nextSecondName2.setForeground(Color.WHITE);
		nextSecondName2.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextSecondName2.setBackground(new Color(158, 0, 0));
		nextSecondName2.setBounds(1545, 65, 260, 52);
		add(nextSecondName2);

		nextSecondName3 = new JLabel("");
		nextSecondName3.setOpaque(true);
		nextSecondName3.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextSecondName3.setHorizontalAlignment(SwingConstants.LEFT);
		nextSecondName3.setForeground(Color.WHITE);
		nextSecondName3.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextSecondName3.setBackground(new Color(158, 0, 0));
		nextSecondName3.setBounds(1545, 119, 260, 52);
		add(nextSecondName3);

		// Each side stacks a 39-pixel flag cell above a 19-pixel country-code cell. The flag
		// images are scaled to 60x34, so they fit inside the 66-pixel-wide cell.
		blueFlag = new JLabel("");
		blueFlag.setOpaque(true);
		blueFlag.setHorizontalAlignment(SwingConstants.CENTER);
		blueFlag.setForeground(Color.WHITE);
		blueFlag.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueFlag.setBackground(new Color(41, 71, 249));
		blueFlag.setBounds(130, 52, 66, 39);
		add(blueFlag);

		blueCountry = new JLabel("");
		blueCountry.setOpaque(true);
		blueCountry.setHorizontalAlignment(SwingConstants.CENTER);
		blueCountry.setForeground(Color.WHITE);
		blueCountry.setFont(new Font("Dialog", Font.PLAIN, 15));
		blueCountry.setBackground(new Color(41, 71, 249));
		blueCountry.setBounds(130, 90, 66, 19);
		add(blueCountry);

		redCountry = new JLabel("");
		redCountry.setOpaque(true);
		redCountry.setHorizontalAlignment(SwingConstants.CENTER);
		redCountry.setForeground(Color.WHITE);
		redCountry.setFont(new Font("Dialog", Font.PLAIN, 15));
		redCountry.setBackground(new Color(158, 0, 0));
		redCountry.setBounds(130, 150, 66, 19);
		add(redCountry);

		redFlag = new JLabel("");
		redFlag.setOpaque(true);
		redFlag.setHorizontalAlignment(SwingConstants.CENTER);
		redFlag.setForeground(Color.WHITE);
		redFlag.setFont(new Font("Dialog", Font.PLAIN, 21));
		redFlag.setBackground(new Color(158, 0, 0));
		redFlag.setBounds(130, 111, 66, 39);
		add(redFlag);

		// Queue flags are 34 pixels high, with the country code directly beneath (y + 33), so flag
		// and code together fill one 52-pixel queue row.
		nextFirstFlag1 = new JLabel("");
		nextFirstFlag1.setOpaque(true);
		nextFirstFlag1.setHorizontalAlignment(SwingConstants.CENTER);
		nextFirstFlag1.setForeground(Color.WHITE);
		nextFirstFlag1.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFirstFlag1.setBackground(new Color(41, 71, 249));
		nextFirstFlag1.setBounds(1214, 11, 66, 34);
		add(nextFirstFlag1);

		nextFirstCountry1 = new JLabel("");
		nextFirstCountry1.setOpaque(true);
		nextFirstCountry1.setHorizontalAlignment(SwingConstants.CENTER);
		nextFirstCountry1.setForeground(Color.WHITE);
		nextFirstCountry1.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextFirstCountry1.setBackground(new Color(41, 71, 249));
		nextFirstCountry1.setBounds(1214, 44, 66, 19);
		add(nextFirstCountry1);

		nextFirstFlag2 = new JLabel("");
		nextFirstFlag2.setOpaque(true);
		nextFirstFlag2.setHorizontalAlignment(SwingConstants.CENTER);
		nextFirstFlag2.setForeground(Color.WHITE);
		nextFirstFlag2.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFirstFlag2.setBackground(new Color(41, 71, 249));
		nextFirstFlag2.setBounds(1214, 65, 66, 34);
		add(nextFirstFlag2);

		nextFirstCountry2 = new JLabel("");
		nextFirstCountry2.setOpaque(true);
		nextFirstCountry2.setHorizontalAlignment(SwingConstants.CENTER);
		nextFirstCountry2.setForeground(Color.WHITE);
		nextFirstCountry2.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextFirstCountry2.setBackground(new Color(41, 71, 249));
		nextFirstCountry2.setBounds(1214, 98, 66, 19);
		add(nextFirstCountry2);

		nextFirstFlag3 = new JLabel("");
		nextFirstFlag3.setOpaque(true);
		nextFirstFlag3.setHorizontalAlignment(SwingConstants.CENTER);
		nextFirstFlag3.setForeground(Color.WHITE);
		nextFirstFlag3.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFirstFlag3.setBackground(new Color(41, 71, 249));
		nextFirstFlag3.setBounds(1214, 119, 66, 34);
		add(nextFirstFlag3);

		nextFirstCountry3 = new JLabel("");
		nextFirstCountry3.setOpaque(true);
		nextFirstCountry3.setHorizontalAlignment(SwingConstants.CENTER);
		nextFirstCountry3.setForeground(Color.WHITE);
		nextFirstCountry3.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextFirstCountry3.setBackground(new Color(41, 71, 249));
		nextFirstCountry3.setBounds(1214, 152, 66, 19);
		add(nextFirstCountry3);

		nextSecondFlag1 = new JLabel("");
		nextSecondFlag1.setOpaque(true);
		nextSecondFlag1.setHorizontalAlignment(SwingConstants.CENTER);
		nextSecondFlag1.setForeground(Color.WHITE);
		nextSecondFlag1.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextSecondFlag1.setBackground(new Color(158, 0, 0));
		nextSecondFlag1.setBounds(1805, 11, 65, 34);
		add(nextSecondFlag1);

		nextSecondCountry1 = new JLabel("");
		nextSecondCountry1.setOpaque(true);
		nextSecondCountry1.setHorizontalAlignment(SwingConstants.CENTER);
		nextSecondCountry1.setForeground(Color.WHITE);
		nextSecondCountry1.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextSecondCountry1.setBackground(new Color(158, 0, 0));
		nextSecondCountry1.setBounds(1805, 44, 65, 19);
		add(nextSecondCountry1);

		nextSecondFlag2 = new JLabel("");
		nextSecondFlag2.setOpaque(true);
		nextSecondFlag2.setHorizontalAlignment(SwingConstants.CENTER);
		nextSecondFlag2.setForeground(Color.WHITE);
		nextSecondFlag2.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextSecondFlag2.setBackground(new Color(158, 0, 0));
		nextSecondFlag2.setBounds(1805, 65, 65, 34);
		add(nextSecondFlag2);

		nextSecondCountry2 = new JLabel("");
		nextSecondCountry2.setOpaque(true);
		nextSecondCountry2.setHorizontalAlignment(SwingConstants.CENTER);
		nextSecondCountry2.setForeground(Color.WHITE);
		nextSecondCountry2.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextSecondCountry2.setBackground(new Color(158, 0, 0));
		nextSecondCountry2.setBounds(1805, 98, 65, 19);
		add(nextSecondCountry2);

		nextSecondFlag3 = new JLabel("");
		nextSecondFlag3.setOpaque(true);
		nextSecondFlag3.setHorizontalAlignment(SwingConstants.CENTER);
		nextSecondFlag3.setForeground(Color.WHITE);
		nextSecondFlag3.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextSecondFlag3.setBackground(new Color(158, 0, 0));
		nextSecondFlag3.setBounds(1805, 119, 65, 34);
		add(nextSecondFlag3);

		nextSecondCountry3 = new JLabel("");
		nextSecondCountry3.setOpaque(true);
		nextSecondCountry3.setHorizontalAlignment(SwingConstants.CENTER);
		nextSecondCountry3.setForeground(Color.WHITE);
		nextSecondCountry3.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextSecondCountry3.setBackground(new Color(158, 0, 0));
		nextSecondCountry3.setBounds(1805, 152, 65, 19);
		add(nextSecondCountry3);

		// Match-number column for the three queued matches, filled with Match.getMatchNumber().
		nextNumber1 = new JLabel("");
		nextNumber1.setOpaque(true);
		nextNumber1.setHorizontalAlignment(SwingConstants.CENTER);
		nextNumber1.setForeground(Color.WHITE);
		nextNumber1.setFont(new Font("Dialog", Font.PLAIN, 28));
		nextNumber1.setBackground(new Color(51, 51, 51));
		nextNumber1.setBounds(998, 11, 106, 52);
		add(nextNumber1);

		nextNumber2 = new JLabel("");
		nextNumber2.setOpaque(true);
		nextNumber2.setHorizontalAlignment(SwingConstants.CENTER);
		nextNumber2.setForeground(Color.WHITE);
		nextNumber2.setFont(new Font("Dialog", Font.PLAIN, 28));
		nextNumber2.setBackground(new Color(51, 51, 51));
		nextNumber2.setBounds(998, 65, 106, 52);
		add(nextNumber2);

		nextNumber3 = new JLabel("");
		nextNumber3.setOpaque(true);
		nextNumber3.setHorizontalAlignment(SwingConstants.CENTER);
		nextNumber3.setForeground(Color.WHITE);
		nextNumber3.setFont(new Font("Dialog", Font.PLAIN, 28));
		nextNumber3.setBackground(new Color(51, 51, 51));
		nextNumber3.setBounds(998, 119, 106, 52);
		add(nextNumber3);

		// Fourth period column, headed GR and narrower (51) than R1 to R3 (75); showCurrentMatch
		// highlights it when the round equals 4.
		round4Label = new JLabel("GR");
		round4Label.setOpaque(true);
		round4Label.setHorizontalAlignment(SwingConstants.CENTER);
		round4Label.setForeground(Color.WHITE);
		round4Label.setFont(new Font("Dialog", Font.PLAIN, 21));
		round4Label.setBackground(new Color(51, 51, 51));
		round4Label.setBounds(698, 11, 51, 39);
		add(round4Label);

		blueRound4Score = new JLabel("");
		blueRound4Score.setOpaque(true);
		blueRound4Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound4Score.setForeground(Color.WHITE);
		blueRound4Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueRound4Score.setBackground(new Color(41, 71, 249));
		blueRound4Score.setBounds(698, 52, 51, 57);
		add(blueRound4Score);

		redRound4Score = new JLabel("");
		redRound4Score.setOpaque(true);
		redRound4Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound4Score.setForeground(Color.WHITE);
		redRound4Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		redRound4Score.setBackground(new Color(158, 0, 0));
		redRound4Score.setBounds(698, 111, 51, 58);
		add(redRound4Score);

	}

	/**
	 * Sets the current tatami number and name; a number of 0 or less clears the tatami label.
	 * @param tatami tatami number
	 * @param tataminame tatami name
	 */
	public void setTatami(int tatami, String tataminame) {
		this.tatamiNumber=tatami;
		this.tatamiName=tataminame;
		// showCurrentMatch rewrites this label on every refresh, so the value set here is only
		// what shows before the first refresh.
		if(tatami > 0) {
			tatamiLabel.setText(""+tatamiNumber);
		} else {
			tatamiLabel.setText("");
		}
	}

	/**
	 * Turns all four round headers white so that the single highlight applied afterwards in
	 * showCurrentMatch leaves no earlier round still yellow.
	 */
	private void resetRoundColors() {
		round1Label.setForeground(Color.WHITE);
		round2Label.setForeground(Color.WHITE);
		round3Label.setForeground(Color.WHITE);
		round4Label.setForeground(Color.WHITE);
	}
	
	/**
	 * Resets per-match state and empties every label except tatamiLabel. Emptying matchId makes
	 * the next showCurrentMatch reload, and resetting nextMatchesShown with pendingMatches makes
	 * it rebuild the queue.
	 */
	public void clear() {
		matchId="";
		this.nextMatchesShown = false;
		pendingMatches.clear();
		phaseText="";
		
		resetRoundColors();
		
		// The clock shows 0:00 rather than blank until the next refresh puts in the MatchAction
		// round time.
		timeLabel.setText("0:00");
		phaseLabel.setText("");
		redNameLabel.setText("");
		blueNameLabel.setText("");
		// Main-side flags carry only icons, so clearing the icon is enough here; queue flags
		// further down get both text and icon cleared.
		blueFlag.setIcon(null);
		blueCountry.setText("");
		blueRound1Score.setText("");
		blueRound2Score.setText("");
		blueRound3Score.setText("");
		homeScore.setText("");
		homePenalties.setText("");
		blueRound4Score.setText("");
		
		redName.setText("");
		redFlag.setIcon(null);
		redCountry.setText("");
		redRound1Score.setText("");
		redRound2Score.setText("");
		redRound3Score.setText("");
		awayScore.setText("");
		awayPenalties.setText("");
		redRound4Score.setText("");
		nextPhase1.setText("");
		nextPhase2.setText("");
		nextPhase3.setText("");
		
		nextNumber1.setText("");
		nextNumber2.setText("");
		nextNumber3.setText("");
		
		nextFirstName1.setText("");
		nextFirstName2.setText("");
		nextFirstName3.setText("");
		nextSecondName1.setText("");
		nextSecondName2.setText("");
		nextSecondName3.setText("");
		
		nextFirstFlag1.setText("");
		nextFirstFlag2.setText("");
		nextFirstFlag3.setText("");
		nextSecondFlag1.setText("");
		nextSecondFlag2.setText("");
		nextSecondFlag3.setText("");
		nextFirstCountry1.setText("");
		nextFirstCountry2.setText("");
		nextFirstCountry3.setText("");
		nextSecondCountry1.setText("");
		nextSecondCountry2.setText("");
		nextSecondCountry3.setText("");
		
		nextFirstFlag1.setIcon(null);
		nextFirstFlag2.setIcon(null);
		nextFirstFlag3.setIcon(null);
		nextSecondFlag1.setIcon(null);
		nextSecondFlag2.setIcon(null);
		nextSecondFlag3.setIcon(null);

	}

	/**
	 * Works only when a tatami is set and MainFrame has a MatchAction for it. The expensive load
	 * (database, flags, phase) is gated on an id change, while clock, round, totals, penalties and
	 * per-round points are rewritten on every call, so the method can be polled.
	 */
	public void showCurrentMatch()  {

		// if this tatami is selected check for match information and dump it on scoreboard
		if(tatamiNumber > 0 && MainFrame.getInstance().getMatchActions().containsKey(tatamiNumber)) {
			
			// Rewrites the tatami number each refresh, so the label stays in step with
			// tatamiNumber even after clear().
			tatamiLabel.setText(""+tatamiNumber);
			
			MatchAction ma = MainFrame.getInstance().getMatchActions().get(tatamiNumber);

			try {
				// Static match data is loaded once per match id. Between changes, only the live
				// fields below this block are touched.
				if(!matchId.equals(ma.getId())) {

					// Wipes the previous match's scores, names and queue and resets
					// nextMatchesShown, so loadNextMatches runs again further down for the new
					// match.
					clear();

					System.out.println("RTDS Load Data...");

					// Stored before parsing. If the id is not numeric, the NumberFormatException
					// handler below keeps it, so that id is not retried and the panel stays
					// cleared. Other failures reset it to "" and the next refresh tries again.
					matchId = ma.getId();

					Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));

					CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());

					// The empty Athlete objects stay in place if fewer than two athletes load; the
					// registration-number checks further down then decide whether a side gets a
					// name at all.
					Athlete ath1red = new Athlete(), ath2blue = new Athlete();
					// Number of pools in the category for the current event; getPhaseCode needs it
					// to derive the phase code, and WTPhaseHelper then turns that code into the
					// display text.
					int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					String phase = MatchIdCodec.getPhaseCode(mcb, poolscount);
					
					phase = WTPhaseHelper.getPhase(phase);

					// load athletes
					ArrayList<Athlete> athletes = null;
					// Builds the match number from the table type, category and match, then parses
					// the table type back out of it; that parsed value, not mcb.getTableType(),
					// chooses the loader below.
					String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(),
							cat, mcb);
					
					int tabletype = MatchIdCodec.parseTableType(matchnumber);

					try {

						// Parsed table types 1 to 5 each pick one loader (ResultQueries2,
						// PoolResultQueries, ConsolationPoolDao, DoubleEliminationDao,
						// PointListDb), using the team variant when cat.getTeam() is "t". Any
						// other value leaves athletes null, so the size() call below throws and
						// the empty catch leaves both sides unnamed.
						if(tabletype == 1) {
							if (cat.getTeam().equals("t")) {
								athletes = ResultQueries2.loadTeamsByMatch(matchnumber);
							} else {
								athletes = ResultQueries2.loadIndividualsByMatch(matchnumber);
							}
						}

						if(tabletype == 2) {
							if (cat.getTeam().equals("t")) {
								athletes = PoolResultQueries.loadTeamAthletes(matchnumber);
							} else {
								athletes = PoolResultQueries.loadIndividualAthletes(matchnumber);
							}
						}
						if(tabletype == 3) {
							if (cat.getTeam().equals("t")) {
								athletes = ConsolationPoolDao.getTeamAthletes(matchnumber);
							} else {
								athletes = ConsolationPoolDao.getSingleAthletes(matchnumber);
							}
						}
						
						if(tabletype == 4) {
							if (cat.getTeam().equals("t")) {
								athletes = DoubleEliminationDao.loadTeamParticipants(matchnumber);
							} else {
								athletes = DoubleEliminationDao.loadSingleParticipants(matchnumber);
							}
						}
						if(tabletype == 5) {
							if (cat.getTeam().equals("t")) {
								athletes = PointListDb.getMatchTeams(matchnumber);
							} else {
								athletes = PointListDb.getMatchAthletes(matchnumber);
							}
						}
						
						// swap sort order if required
						if (athletes.size() > 1
								&& ((athletes.get(0).getSortOrder() == 2) || (athletes
										.get(1).getSortOrder() == 1))) {
							// Puts sort order 1 at index 0. Example: loaded [A(order 2), B(order
							// 1)] becomes [B, A], so B goes to blue and A to red. The check is
							// made only once, so it does not reorder lists longer than two.
							Collections.swap(athletes, 0, 1);
						}

						// Index 0 is blue and index 1 is red; with zero or one athlete neither
						// side is assigned, and a lone athlete is not shown.
						if(athletes.size() > 1) {
							ath2blue = athletes.get(0);
							ath1red = athletes.get(1);
						}
					
					} catch (Exception e) {
					}

					// If AgeGroupFormatter.format throws, the fallback shows the raw category
					// name. Either way phaseText receives the same string as the label, so the
					// round suffix added later builds on what was displayed.
					try {
						phaseLabel.setText(phase + " "
								+ AgeGroupFormatter.format(
										cat.getCategoryName(), 2));
						this.phaseText=phase + " "
								+ AgeGroupFormatter.format(
										cat.getCategoryName(), 2);
					} catch (Exception er) {
						phaseLabel.setText(phase + " "
								+ cat.getCategoryName());
						this.phaseText=phase + " "
								+ cat.getCategoryName();
					}

					// A side is filled only when its athlete has a positive registration number.
					// The name goes through formatFirstNameSurname, then NameCleaner, then trim.
					if (ath1red.getRegistrationNumber() > 0) {

						redName.setText(NameCleaner
								.clean(Athlete.formatFirstNameSurname(ath1red
										.getName())).trim());
						// The country code from FlagImageLoader chooses images/flags/<code>.gif on
						// a path relative to the working directory. A failure here is swallowed,
						// so the name stays even if the flag or code cannot be set.
						try {
							redCountry
									.setText(FlagImageLoader
											.athleteCountry(ath1red.getName()));
							redFlag.setIcon(new ImageIcon(
									new ImageIcon(
											"images/flags/" + FlagImageLoader.athleteCountry(ath1red.getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
						} catch (Exception er) {

						}

					}

					// Same rendering as the red side, fed from athletes.get(0) into the top-row
					// cells.
					if (ath2blue.getRegistrationNumber() > 0) {

						blueNameLabel.setText(NameCleaner
								.clean(Athlete
										.formatFirstNameSurname(ath2blue.getName()))
								.trim());

						try {
							blueCountry.setText(FlagImageLoader
									.athleteCountry(ath2blue.getName()));
							blueFlag.setIcon(new ImageIcon(
									new ImageIcon(
											"images/flags/" + FlagImageLoader.athleteCountry(ath2blue.getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
						} catch (Exception er) {

						}

					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Loading failed: forget the id so the next refresh tries the load again.
				matchId = "";
				// Clearing the id makes the next refresh redo the whole load; the panel stays
				// cleared until then.
				e.printStackTrace();
			}

			// Appends the live round to the cached phase text on every refresh. If loading failed
			// and phaseText is empty, the phase label keeps whatever it last showed.
			if(!this.phaseText.equals("")) phaseLabel.setText(this.phaseText+" Round "+ma.getAttributes().getRound());
			// Shows the match id in the left cell. loadNextMatches, called just below, relies on
			// this text being set first to exclude the current match from the queue.
			redNameLabel.setText(ma.getId());
			timeLabel.setText(ma.getAttributes().getRoundTime());

			// Runs on the first refresh after a match change. It keeps running on later refreshes
			// until at least one queued slot has been rendered.
			if(!nextMatchesShown) {
				loadNextMatches();
			}

			// Clears the previous highlight before marking the current round; a round outside 1 to
			// 4 leaves all headers white.
			resetRoundColors();
			
			if(ma.getAttributes().getRound() == 1) round1Label.setForeground(new Color(234, 255, 0));
			if(ma.getAttributes().getRound() == 2) round2Label.setForeground(new Color(234, 255, 0));
			if(ma.getAttributes().getRound() == 3) round3Label.setForeground(new Color(234, 255, 0));
			if(ma.getAttributes().getRound() == 4) round4Label.setForeground(new Color(234, 255, 0));
			
			// Away totals and penalties go to the red row and home ones to the blue row, matching
			// the colours of the cells they land in.
			awayScore.setText(""+ma.getAttributes().getScore().getAway());
			homeScore.setText(""+ma.getAttributes().getScore().getHome());

			awayPenalties.setText(""+ma.getAttributes().getPenalties().getAway());
			homePenalties.setText(""+ma.getAttributes().getPenalties().getHome());
			
			// Per-round points are computed only once the match has started (round above 0) and a
			// result bean exists for this id. Otherwise the round cells keep their earlier values,
			// which clear() empties only on a match change.
			if (ma.getAttributes().getRound() > 0 && MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {

				// calculate points per round if any
				if (ma.getAttributes().getRound() > 0 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 0 ) {

					// In each period's competitor list, index 2 feeds the red cells and index 1
					// the blue cells. Each read is wrapped on its own, so a missing period or
					// competitor shows 0 instead of aborting the refresh.
					int r1red=0;
					try { 
					r1red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2).getTotalScore();
					} catch (Exception r) {}
					redRound1Score.setText(""+r1red);
					int r1blue=0;
					try { 
					r1blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1).getTotalScore();
					} catch (Exception r) {}
					blueRound1Score.setText(""+r1blue);
				}
				// Period totals are treated as running totals: R2 shows period[1] minus period[0],
				// clamped at 0. Example: red 3 after period 1 and 7 after period 2 shows R1 = 3
				// and R2 = 4; a drop to 2 would show R2 = 0.
				if (ma.getAttributes().getRound() > 1 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 1) {

					int r2red = 0;
					try {
					r2red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2).getTotalScore() - (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2).getTotalScore();
					if(r2red<0) r2red = 0;
					} catch (Exception r) {}
					redRound2Score.setText(""+r2red);
					int r2blue = 0;
					try {
					r2blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1).getTotalScore() - (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1).getTotalScore();
					if(r2blue<0) r2blue = 0;
					} catch (Exception r) {}
					blueRound2Score.setText(""+r2blue);
					
				}
				
				// R3 follows the same rule, using period[2] minus period[1], and needs both the
				// round above 2 and at least three periods.
				if (ma.getAttributes().getRound() > 2 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 2) {

					int r3red = 0;
					try {
					r3red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2).getTotalScore() -(int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2).getTotalScore();
					if(r3red<0) r3red = 0;
					} catch (Exception r) {}
					redRound3Score.setText(""+r3red);
					int r3blue = 0;
					try {
					r3blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1).getTotalScore() -(int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1).getTotalScore();
					if(r3blue<0) r3blue = 0;
					} catch (Exception r) {}
					blueRound3Score.setText(""+r3blue);
					
				}
				
				// The GR column shows period[3]'s total as it is, with no subtraction of earlier
				// periods, clamped at 0 when negative.
				if (ma.getAttributes().getRound() > 3 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 3) {

					int r4red = 0;
					try { 
					r4red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(3).getCompetitors().get(2).getTotalScore();
					if(r4red<0) r4red = 0;
					} catch (Exception r) {}
					redRound4Score.setText("" + r4red);
					int r4blue=0;
					try { 
					r4blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(3).getCompetitors().get(1).getTotalScore();
					if(r4blue<0) r4blue = 0;
					} catch (Exception r) {}
					blueRound4Score.setText("" + r4blue);
					
				}

			}
			
		}

	}

	/**
	 * Rebuilds the upcoming-match queue. It collects visible matches assigned to this tatami by
	 * the timetable, then renders the first three into the right-hand rows. Any failure is printed
	 * and the slot or method is skipped without touching the current-match cells.
	 */
	private void loadNextMatches() {

		try {

			System.out.println("check if has next matches " + tatamiName);
			// The timetable maps a match number (as a string) to a vector whose element 0 is a
			// tatami number and element 1 a start time, as the lookups below read them.
			Vector<Match> mcbv = MatchCallingDb.getVisibleMatches();
			HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();

			// Scans every visible match. Matches are appended to pendingMatches, which clear()
			// empties, and this method does not empty it itself.
			for(int i1 = 0; i1 < mcbv.size(); i1++) {

				// start time if any
				if(dtminfo.size()>0) {

					// With a non-empty timetable, only listed matches are considered. With an
					// empty timetable (the else branch), every visible match is queued whatever
					// tatami it is on.
					if(dtminfo.containsKey(""+mcbv.get(i1).getMatchNumber())) {
						try {
							int tataminum = Integer.parseInt(dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(0));
							String starttime = dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(1);
							// Keeps a match only if it is scheduled on this tatami and its number
							// is not the current match id shown in redNameLabel. The start time is
							// written onto the shared Match object before it is queued.
							if(tataminum > 0 && tataminum == tatamiNumber && !redNameLabel.getText().trim().equals(""+mcbv.get(i1).getMatchNumber())) {
								mcbv.get(i1).setStartTime(starttime);
								pendingMatches.add(mcbv.get(i1));
							}
						} catch (NumberFormatException e) {
							// A tatami entry that is not a number skips only that match; the scan
							// continues.
							e.printStackTrace();
						}
					}
					
				} else {
					pendingMatches.add(mcbv.get(i1));
				}
			}

			if(pendingMatches.size()>0) {

				// The slot is the match's position in pendingMatches, capped at index 2. A match
				// whose athletes fail to load still uses up its slot, and its row keeps the values
				// it already had.
				for(int i1=0; i1 < pendingMatches.size() && i1 <= 2; i1++) {
					
					Match mcbnext = pendingMatches.get(i1);

					CategoryInfo cat = CategoryDao3.findByNumber(mcbnext.getCatId());

					int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					String matchid = MatchIdCodec.buildMatchIdFromCategory(mcbnext.getTableType(), cat, mcbnext);

					// load athletes
					try {

						ArrayList<Athlete> athletes = null;

						// These branches test mcbnext.getTableType() directly, with its own codes:
						// 3 or 4 use PoolResultQueries, 0 or 1 use ResultQueries2, 6 uses
						// ConsolationPoolDao. Any other type leaves athletes null and falls
						// through to number and phase only.
						if(mcbnext.getTableType() == 3 || mcbnext.getTableType() == 4) {
							if (cat.getTeam().equals("t")) {
								athletes = PoolResultQueries.loadTeamAthletes(matchid);
							} else {
								athletes = PoolResultQueries.loadIndividualAthletes(matchid);
							}
						
						}

						if(mcbnext.getTableType() == 0 || mcbnext.getTableType() == 1) {
							if (cat.getTeam().equals("t")) {
								athletes = ResultQueries2.loadTeamsByMatch(matchid);
							} else {
								athletes = ResultQueries2.loadIndividualsByMatch(matchid);
							}
						
						}

						if(mcbnext.getTableType() == 6) {
							if (cat.getTeam().equals("t")) {
								athletes = ConsolationPoolDao.getTeamAthletes(matchid);
							} else {
								athletes = ConsolationPoolDao.getSingleAthletes(matchid);
							}

							// swap sort order if required
							if (athletes.size() > 1
									&& ((athletes.get(0).getSortOrder() == 2) || (athletes
											.get(1).getSortOrder() == 1))) {
								Collections.swap(athletes, 0, 1);
							}

							// keep only the first two athletes
							if(athletes.size()>1) {
							// Trims the list to its first two entries so the rendering below sees
							// exactly one pair.
							Athlete ath1 = athletes.get(0);
							Athlete ath2 = athletes.get(1);

							athletes.clear();

							athletes.add(ath1);
							athletes.add(ath2);
							}
							
						}

						// With two or more athletes, index 0 fills the blue column and index 1 the
						// red column of slot i1. The name formatting and flag path are the same as
						// for the current match.
						if(athletes != null && athletes.size()>1) {
							
							System.out.println("found next match " + athletes.get(0).getName());
							// Setting the flag on any rendered slot stops showCurrentMatch from
							// calling this method again until the next match change.
							nextMatchesShown = true;
							if(i1==0) {
								nextNumber1.setText("" + mcbnext.getMatchNumber());
								nextPhase1.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
								nextFirstCountry1.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
								nextFirstFlag1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
								nextFirstName1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								
								nextSecondCountry1.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
								nextSecondFlag1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
								nextSecondName1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
							}

							if(i1==1) {
								nextNumber2.setText("" + mcbnext.getMatchNumber());
								nextPhase2.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
								nextFirstCountry2.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
								nextFirstFlag2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
								nextFirstName2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								
								nextSecondCountry2.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
								nextSecondFlag2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
								nextSecondName2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
								
							}

							if(i1==2) {
								nextNumber3.setText("" + mcbnext.getMatchNumber());
								nextPhase3.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
								nextFirstCountry3.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
								nextFirstFlag3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
								nextFirstName3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								
								nextSecondCountry3.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
								nextSecondFlag3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
								nextSecondName3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
								
							}
						} else if(athletes != null && athletes.size()>0) { 
							
							// With exactly one athlete, its sort order picks the column: 1 fills
							// blue and blanks red, 2 fills red and blanks blue. Any other sort
							// order sets number and phase but leaves both columns as they were.
							System.out.println("found next match " + athletes.get(0).getName());

							nextMatchesShown = true;
							if(i1 == 0) {
								nextNumber1.setText("" + mcbnext.getMatchNumber());
								nextPhase1.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
								if(athletes.get(0).getSortOrder() == 1) {
									nextFirstCountry1.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFirstFlag1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
									nextFirstName1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									nextSecondCountry1.setText("");
									nextSecondFlag1.setIcon(null);
									nextSecondName1.setText("");
								}
								if(athletes.get(0).getSortOrder() == 2) {
									nextFirstCountry1.setText("");
									nextFirstFlag1.setIcon(null);
									nextFirstName1.setText("");
									nextSecondCountry1.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextSecondFlag1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
									nextSecondName1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								}
							}
							if(i1 == 1) {
								nextNumber2.setText("" + mcbnext.getMatchNumber());
								nextPhase2.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
								if(athletes.get(0).getSortOrder() == 1) {
									nextFirstCountry2.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFirstFlag2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
									nextFirstName2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									nextSecondCountry2.setText("");
									nextSecondFlag2.setIcon(null);
									nextSecondName2.setText("");
								}
								if(athletes.get(0).getSortOrder() == 2) {
									nextFirstCountry2.setText("");
									nextFirstFlag2.setIcon(null);
									nextFirstName2.setText("");
									nextSecondCountry2.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextSecondFlag2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
									nextSecondName2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								}
							}
							if(i1 == 2) {
								nextNumber3.setText("" + mcbnext.getMatchNumber());
								nextPhase3.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
								if(athletes.get(0).getSortOrder() == 1) {
									nextFirstCountry3.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFirstFlag3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
									nextFirstName3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									nextSecondCountry3.setText("");
									nextSecondFlag3.setIcon(null);
									nextSecondName3.setText("");
								}
								if(athletes.get(0).getSortOrder() == 2) {
									nextFirstCountry3.setText("");
									nextFirstFlag3.setIcon(null);
									nextFirstName3.setText("");
									nextSecondCountry3.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextSecondFlag3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, Image.SCALE_SMOOTH)));
									nextSecondName3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								}
							}
						} else {
							// No athletes loaded (or an unmatched table type): only the match
							// number and the two-line phase/category are shown, and the flag still
							// stops repeated loading.
							this.nextMatchesShown = true;
							if(i1 == 0) {
								nextNumber1.setText("" + mcbnext.getMatchNumber());
								nextPhase1.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
							}
							if(i1 == 1) {
								nextNumber2.setText("" + mcbnext.getMatchNumber());
								nextPhase2.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
							}
							if(i1 == 2) {
								nextNumber3.setText("" + mcbnext.getMatchNumber());
								nextPhase3.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+AgeGroupFormatter.format(cat.getCategoryName(), 2)+"</html>");
							}
						}
					} catch (Exception e) {
						// A failure while rendering one queued match is printed, and the loop
						// moves on to the next slot.
						e.printStackTrace();
					}
				} 

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
