/*
 * Drives a fixed-layout Swing scoreboard for one tatami. It shows the running match's two
 * competitors with flags and country codes, per-round scores, totals, penalties and round time,
 * plus up to three upcoming matches. Once setTatami stores a positive number, each refresh call
 * reads that tatami's MatchAction from MainFrame. When the action's id differs from
 * currentMatchId, clearDisplay wipes every label and the athletes are loaded once from the store
 * picked by table type. Later calls only update time, round, scores and highlights.
 * loadNextMatches fills the upcoming slots and runs on each refresh while hasNextMatches is still
 * false.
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
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.helper.WTPhaseHelper;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Uses absolute pixel positions, so the panel needs about 1870 by 171 pixels: the right-most
 * column starts at x 1805 and is 65 wide, and the lowest row ends at 119 + 52. Blue cells sit on
 * the row at y 52 and red cells on the row at y 111, with the grey header row at y 11 above them.
 */
public class MatchScoreboardPanel extends JPanel  {

	private static final long serialVersionUID = -7317781522307830824L;

	private JLabel matchIdLabel;
	private JLabel blueName;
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
	private JLabel nextFlag1A;
	private JLabel nextCountry1A;
	private JLabel nextFlag2A;
	private JLabel nextCountry2A;
	private JLabel nextFlag3A;
	private JLabel nextCountry3A;
	private JLabel nextFlag1B;
	private JLabel nextCountry1B;
	private JLabel nextFlag2B;
	private JLabel nextCountry2B;
	private JLabel nextFlag3B;
	private JLabel nextCountry3B;
	private JLabel roundHeader;
	private JLabel nextMatchId1;
	private JLabel nextMatchId2;
	private JLabel nextMatchId3;
	private JLabel nextPhase2;
	private JLabel nextPhase3;
	private JLabel nextName1A;
	private JLabel nextName2A;
	private JLabel nextName3A;
	private JLabel nextName1B;
	private JLabel nextName2B;
	private JLabel nextName3B;
	/**
	 * Zero means no tatami is assigned. refresh only acts for a positive value, and setTatami is
	 * the only writer.
	 */
	private int tatamiNumber = 0;
	/**
	 * Read only by the log line in loadNextMatches.
	 */
	private String tatamiName = "";
	/**
	 * Becomes true as soon as loadNextMatches fills any slot, and is reset only by clearDisplay.
	 * Until then, every refresh calls loadNextMatches again.
	 */
	private boolean hasNextMatches = false;
	private JLabel tatamiLabel;
	/**
	 * Id of the match whose athletes are on screen. The empty value set by clearDisplay makes the
	 * next refresh reload athletes for whatever id the action carries.
	 */
	private String currentMatchId = "";
	private JLabel round1Label;
	private JLabel round2Label;
	private JLabel round3Label;
	private JLabel groupLabel;
	private JLabel blueRound4Score;
	private JLabel redRound4Score;
	/**
	 * Upcoming matches kept by the filter in loadNextMatches. Only indexes 0 to 2 reach the
	 * display, and only clearDisplay empties it.
	 */
	private Vector<Match> entries = new Vector<Match>();
	
	/**
	 * Phase and category text of the current match, kept so every refresh can rebuild the header
	 * with the live round appended. While it is empty, refresh leaves the header text alone.
	 */
	String roundPhaseText = "";
	/**
	 * Create the panel.
	 */
	public MatchScoreboardPanel() {
		setForeground(Color.WHITE);
		setBackground(Color.BLACK);
		// With a null layout, every child below is placed only by its setBounds call. Widening one
		// cell means shifting its neighbours by hand, and the panel does not resize its contents.
		setLayout(null);
		
		// Large centred tatami number at the right end of the current-match block. It is blank
		// whenever the tatami is zero or less.
		tatamiLabel = new JLabel("");
		tatamiLabel.setHorizontalAlignment(SwingConstants.CENTER);
		tatamiLabel.setFont(new Font("Dialog", Font.BOLD, 99));
		tatamiLabel.setForeground(Color.WHITE);
		tatamiLabel.setBounds(900, 11, 88, 158);
		add(tatamiLabel);
		
		// Top header row: every header cell is 39 pixels high at y 11 on the same dark grey, and
		// each sits directly above the blue and red cells of its column.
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
		
		round2Label = new JLabel("R2");
		
		// R1 header for the column at x 467 that holds the first-period scores. refresh turns its
		// text yellow while the action reports round 1.
		round1Label = new JLabel("R1");
		round1Label.setOpaque(true);
		round1Label.setHorizontalAlignment(SwingConstants.CENTER);
		round1Label.setForeground(Color.WHITE);
		round1Label.setFont(new Font("Dialog", Font.PLAIN, 21));
		round1Label.setBackground(new Color(51, 51, 51));
		round1Label.setBounds(467, 11, 150, 39);
		add(round1Label);
		
		// Holds phase, category and live round, as built by refresh.
		roundHeader = new JLabel("");
		roundHeader.setOpaque(true);
		roundHeader.setHorizontalAlignment(SwingConstants.CENTER);
		roundHeader.setForeground(Color.WHITE);
		roundHeader.setFont(new Font("Dialog", Font.PLAIN, 21));
		roundHeader.setBackground(new Color(51, 51, 51));
		roundHeader.setBounds(130, 11, 335, 39);
		add(roundHeader);
		
		// Yellow cell at the top left. clearDisplay puts "0:00" here, and refresh then copies the
		// action's round time as given.
		timeLabel = new JLabel("");
		timeLabel.setOpaque(true);
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeLabel.setForeground(Color.BLACK);
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 28));
		timeLabel.setBackground(new Color(234, 255, 0));
		timeLabel.setBounds(10, 11, 118, 39);
		add(timeLabel);
		
		// Tall cell under the time that shows the current action id. loadNextMatches reads this
		// text back to leave the running match out of the upcoming list.
		matchIdLabel = new JLabel("");
		matchIdLabel.setOpaque(true);
		matchIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		matchIdLabel.setForeground(Color.WHITE);
		matchIdLabel.setFont(new Font("Dialog", Font.PLAIN, 40));
		matchIdLabel.setBackground(new Color(51, 51, 51));
		matchIdLabel.setBounds(10, 53, 118, 116);
		add(matchIdLabel);
		
		// Blue score cells use the same blue and the row at y 52, 57 high. The matching red cells
		// use y 111 and 58 high, so the two rows stack with a 2-pixel gap.
		blueRound1Score = new JLabel("");
		blueRound1Score.setOpaque(true);
		blueRound1Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound1Score.setForeground(Color.WHITE);
		blueRound1Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueRound1Score.setBackground(new Color(41, 71, 249));
		blueRound1Score.setBounds(467, 52, 150, 57);
		add(blueRound1Score);
		
		redName = new JLabel("");
		redName.setOpaque(true);
		// The 20-pixel left inset keeps left-aligned names clear of the flag column that ends at x
		// 196.
		redName.setBorder(new EmptyBorder(10, 20, 10, 10));
		redName.setHorizontalAlignment(SwingConstants.LEFT);
		redName.setForeground(Color.WHITE);
		redName.setFont(new Font("Dialog", Font.PLAIN, 21));
		redName.setBackground(new Color(158, 0, 0));
		redName.setBounds(196, 111, 269, 58);
		add(redName);
		
		blueName = new JLabel("");
		blueName.setOpaque(true);
		
		blueName.setBorder(new EmptyBorder(10, 20, 10, 10));
		blueName.setHorizontalAlignment(SwingConstants.LEFT);
		blueName.setForeground(Color.WHITE);
		blueName.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueName.setBackground(new Color(41, 71, 249));
		blueName.setBounds(196, 52, 269, 57);
		add(blueName);
		
		blueRound2Score = new JLabel("");
		blueRound3Score = new JLabel("");
		// Total column at x 751, filled from the action's home score for blue and away score for
		// red.
		homeScore = new JLabel("");
		homeScore.setOpaque(true);
		homeScore.setHorizontalAlignment(SwingConstants.CENTER);
		homeScore.setForeground(Color.WHITE);
		homeScore.setFont(new Font("Dialog", Font.PLAIN, 21));
		homeScore.setBackground(new Color(41, 71, 249));
		homeScore.setBounds(751, 52, 83, 57);
		add(homeScore);
		
		// Column at x 836, under the GJ header, filled from the action's home penalties for blue
		// and away penalties for red.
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
		redRound1Score.setBounds(467, 111, 150, 58);
		add(redRound1Score);
		
		redRound2Score = new JLabel("");
		redRound3Score = new JLabel("");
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
		
		// Three upcoming-match rows start at y 11, 65 and 119, 54 pixels apart. Each phase cell is
		// 52 high so its two html lines fit.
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
		
		// Upcoming names: the A labels form a blue column at x 1280 and take athlete index 0. The
		// B labels form a red column at x 1545 and take index 1.
		nextName1A = new JLabel("");
		nextName1A.setOpaque(true);
		nextName1A.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextName1A.setHorizontalAlignment(SwingConstants.LEFT);
		nextName1A.setForeground(Color.WHITE);
		nextName1A.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextName1A.setBackground(new Color(41, 71, 249));
		nextName1A.setBounds(1280, 11, 263, 52);
		add(nextName1A);
		
		nextName2A = new JLabel("");
		nextName2A.setOpaque(true);
		nextName2A.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextName2A.setHorizontalAlignment(SwingConstants.LEFT);
		nextName2A.setForeground(Color.WHITE);
		nextName2A.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextName2A.setBackground(new Color(41, 71, 249));
		nextName2A.setBounds(1280, 65, 263, 52);
		add(nextName2A);
		
		nextName3A = new JLabel("");
		nextName3A.setOpaque(true);
		nextName3A.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextName3A.setHorizontalAlignment(SwingConstants.LEFT);
		nextName3A.setForeground(Color.WHITE);
		nextName3A.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextName3A.setBackground(new Color(41, 71, 249));
		nextName3A.setBounds(1280, 119, 263, 52);
		add(nextName3A);
		
		nextName1B = new JLabel("");
		nextName1B.setOpaque(true);
		nextName1B.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextName1B.setHorizontalAlignment(SwingConstants.LEFT);
		nextName1B.setForeground(Color.WHITE);
		nextName1B.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextName1B.setBackground(new Color(158, 0, 0));
		nextName1B.setBounds(1545, 11, 260, 52);
		add(nextName1B);
		
		nextName2B = new JLabel("");
		nextName2B.setOpaque(true);
		nextName2B.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextName2B.setHorizontalAlignment(SwingConstants.LEFT);
		nextName2B.setForeground(Color.WHITE);
		nextName2B.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextName2B.setBackground(new Color(158, 0, 0));
		nextName2B.setBounds(1545, 65, 260, 52);
		add(nextName2B);
		
		nextName3B = new JLabel("");
		nextName3B.setOpaque(true);
		nextName3B.setBorder(new EmptyBorder(10, 20, 10, 10));
		nextName3B.setHorizontalAlignment(SwingConstants.LEFT);
		nextName3B.setForeground(Color.WHITE);
		nextName3B.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextName3B.setBackground(new Color(158, 0, 0));
		nextName3B.setBounds(1545, 119, 260, 52);
		add(nextName3B);
		
		// Each current competitor has a flag cell 39 high with a 19-high country-code cell
		// directly beneath it, together matching the 58-pixel name row. The flag icons are scaled
		// to 60 by 34 to fit.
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
		
		// Upcoming flag cells are 34 high with the country cell starting at the flag's bottom
		// edge, for example 11 + 34 = 44 for the first row. The scaled 60 by 34 icons therefore
		// fill them exactly in height.
		nextFlag1A = new JLabel("");
		nextFlag1A.setOpaque(true);
		nextFlag1A.setHorizontalAlignment(SwingConstants.CENTER);
		nextFlag1A.setForeground(Color.WHITE);
		nextFlag1A.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFlag1A.setBackground(new Color(41, 71, 249));
		nextFlag1A.setBounds(1214, 11, 66, 34);
		add(nextFlag1A);
		
		nextCountry1A = new JLabel("");
		nextCountry1A.setOpaque(true);
		nextCountry1A.setHorizontalAlignment(SwingConstants.CENTER);
		nextCountry1A.setForeground(Color.WHITE);
		nextCountry1A.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextCountry1A.setBackground(new Color(41, 71, 249));
		nextCountry1A.setBounds(1214, 44, 66, 19);
		add(nextCountry1A);
		
		nextFlag2A = new JLabel("");
		nextFlag2A.setOpaque(true);
		nextFlag2A.setHorizontalAlignment(SwingConstants.CENTER);
		nextFlag2A.setForeground(Color.WHITE);
		nextFlag2A.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFlag2A.setBackground(new Color(41, 71, 249));
		nextFlag2A.setBounds(1214, 65, 66, 34);
		add(nextFlag2A);
		
		nextCountry2A = new JLabel("");
		nextCountry2A.setOpaque(true);
		nextCountry2A.setHorizontalAlignment(SwingConstants.CENTER);
		nextCountry2A.setForeground(Color.WHITE);
		nextCountry2A.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextCountry2A.setBackground(new Color(41, 71, 249));
		nextCountry2A.setBounds(1214, 98, 66, 19);
		add(nextCountry2A);
		
		nextFlag3A = new JLabel("");
		nextFlag3A.setOpaque(true);
		nextFlag3A.setHorizontalAlignment(SwingConstants.CENTER);
		nextFlag3A.setForeground(Color.WHITE);
		nextFlag3A.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFlag3A.setBackground(new Color(41, 71, 249));
		nextFlag3A.setBounds(1214, 119, 66, 34);
		add(nextFlag3A);
		
		nextCountry3A = new JLabel("");
		nextCountry3A.setOpaque(true);
		nextCountry3A.setHorizontalAlignment(SwingConstants.CENTER);
		nextCountry3A.setForeground(Color.WHITE);
		nextCountry3A.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextCountry3A.setBackground(new Color(41, 71, 249));
		nextCountry3A.setBounds(1214, 152, 66, 19);
		add(nextCountry3A);
		
		nextFlag1B = new JLabel("");
		nextFlag1B.setOpaque(true);
		nextFlag1B.setHorizontalAlignment(SwingConstants.CENTER);
		nextFlag1B.setForeground(Color.WHITE);
		nextFlag1B.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFlag1B.setBackground(new Color(158, 0, 0));
		nextFlag1B.setBounds(1805, 11, 65, 34);
		add(nextFlag1B);
		
		nextCountry1B = new JLabel("");
		nextCountry1B.setOpaque(true);
		nextCountry1B.setHorizontalAlignment(SwingConstants.CENTER);
		nextCountry1B.setForeground(Color.WHITE);
		nextCountry1B.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextCountry1B.setBackground(new Color(158, 0, 0));
		nextCountry1B.setBounds(1805, 44, 65, 19);
		add(nextCountry1B);
		
		nextFlag2B = new JLabel("");
		nextFlag2B.setOpaque(true);
		nextFlag2B.setHorizontalAlignment(SwingConstants.CENTER);
		nextFlag2B.setForeground(Color.WHITE);
		nextFlag2B.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFlag2B.setBackground(new Color(158, 0, 0));
		nextFlag2B.setBounds(1805, 65, 65, 34);
		add(nextFlag2B);
		
		nextCountry2B = new JLabel("");
		nextCountry2B.setOpaque(true);
		nextCountry2B.setHorizontalAlignment(SwingConstants.CENTER);
		nextCountry2B.setForeground(Color.WHITE);
		nextCountry2B.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextCountry2B.setBackground(new Color(158, 0, 0));
		nextCountry2B.setBounds(1805, 98, 65, 19);
		add(nextCountry2B);
		
		nextFlag3B = new JLabel("");
		nextFlag3B.setOpaque(true);
		nextFlag3B.setHorizontalAlignment(SwingConstants.CENTER);
		nextFlag3B.setForeground(Color.WHITE);
		nextFlag3B.setFont(new Font("Dialog", Font.PLAIN, 21));
		nextFlag3B.setBackground(new Color(158, 0, 0));
		nextFlag3B.setBounds(1805, 119, 65, 34);
		add(nextFlag3B);
		
		nextCountry3B = new JLabel("");
		nextCountry3B.setOpaque(true);
		nextCountry3B.setHorizontalAlignment(SwingConstants.CENTER);
		nextCountry3B.setForeground(Color.WHITE);
		nextCountry3B.setFont(new Font("Dialog", Font.PLAIN, 15));
		nextCountry3B.setBackground(new Color(158, 0, 0));
		nextCountry3B.setBounds(1805, 152, 65, 19);
		add(nextCountry3B);
		
		// Upcoming match numbers sit in a grey column at x 998, one per row, left of the phase
		// cells.
		nextMatchId1 = new JLabel("");
		nextMatchId1.setOpaque(true);
		nextMatchId1.setHorizontalAlignment(SwingConstants.CENTER);
		nextMatchId1.setForeground(Color.WHITE);
		nextMatchId1.setFont(new Font("Dialog", Font.PLAIN, 28));
		nextMatchId1.setBackground(new Color(51, 51, 51));
		nextMatchId1.setBounds(998, 11, 106, 52);
		add(nextMatchId1);
		
		nextMatchId2 = new JLabel("");
		nextMatchId2.setOpaque(true);
		nextMatchId2.setHorizontalAlignment(SwingConstants.CENTER);
		nextMatchId2.setForeground(Color.WHITE);
		nextMatchId2.setFont(new Font("Dialog", Font.PLAIN, 28));
		nextMatchId2.setBackground(new Color(51, 51, 51));
		nextMatchId2.setBounds(998, 65, 106, 52);
		add(nextMatchId2);
		
		nextMatchId3 = new JLabel("");
		nextMatchId3.setOpaque(true);
		nextMatchId3.setHorizontalAlignment(SwingConstants.CENTER);
		nextMatchId3.setForeground(Color.WHITE);
		nextMatchId3.setFont(new Font("Dialog", Font.PLAIN, 28));
		nextMatchId3.setBackground(new Color(51, 51, 51));
		nextMatchId3.setBounds(998, 119, 106, 52);
		add(nextMatchId3);
		
		// Fourth score column at x 619. refresh highlights this header while the action reports
		// round 4.
		groupLabel = new JLabel("GR");
		groupLabel.setOpaque(true);
		groupLabel.setHorizontalAlignment(SwingConstants.CENTER);
		groupLabel.setForeground(Color.WHITE);
		groupLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
		groupLabel.setBackground(new Color(51, 51, 51));
		groupLabel.setBounds(619, 11, 130, 39);
		add(groupLabel);
		
		// Fourth-period cells under the GR header. refresh writes the raw period-4 total here
		// rather than a difference.
		blueRound4Score = new JLabel("");
		blueRound4Score.setOpaque(true);
		blueRound4Score.setHorizontalAlignment(SwingConstants.CENTER);
		blueRound4Score.setForeground(Color.WHITE);
		blueRound4Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		blueRound4Score.setBackground(new Color(41, 71, 249));
		blueRound4Score.setBounds(619, 52, 130, 57);
		add(blueRound4Score);
		
		redRound4Score = new JLabel("");
		redRound4Score.setOpaque(true);
		redRound4Score.setHorizontalAlignment(SwingConstants.CENTER);
		redRound4Score.setForeground(Color.WHITE);
		redRound4Score.setFont(new Font("Dialog", Font.PLAIN, 21));
		redRound4Score.setBackground(new Color(158, 0, 0));
		redRound4Score.setBounds(619, 111, 130, 58);
		add(redRound4Score);

	}
	
	/**
	 * Stores both values, but only the number affects the display. Zero or a negative number
	 * blanks the label and keeps refresh inactive.
	 */
	public void setTatami(int tatami, String tataminame)  {
		this.tatamiNumber = tatami;
		this.tatamiName = tataminame;
		if (tatami>0) {
			tatamiLabel.setText(""+tatamiNumber);
		} else {
			tatamiLabel.setText("");
		}
	}
	
	/**
	 * Puts every round header back to white, so that refresh can then mark exactly one of them
	 * yellow for the live round.
	 */
	private void resetRoundColors() {
		round1Label.setForeground(Color.WHITE);
		round2Label.setForeground(Color.WHITE);
		round3Label.setForeground(Color.WHITE);
		groupLabel.setForeground(Color.WHITE);
	}
	
	/**
	 * Resets the match state and every label. The next refresh therefore reloads the competitors
	 * whatever id it sees, and loadNextMatches runs again with an empty entries list.
	 */
	public void clearDisplay() {
		currentMatchId="";
		hasNextMatches = false;
		entries.clear();
		roundPhaseText = "";
		resetRoundColors();
		timeLabel.setText("0:00");
		roundHeader.setText("");
		matchIdLabel.setText("");
		blueName.setText("");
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
		nextMatchId1.setText("");
		nextMatchId2.setText("");
		nextMatchId3.setText("");
		nextName1A.setText("");
		nextName2A.setText("");
		nextName3A.setText("");
		nextName1B.setText("");
		nextName2B.setText("");
		nextName3B.setText("");
		// Upcoming flag cells only carry icons. Their text is cleared here as well, and the icons
		// are removed separately below.
		nextFlag1A.setText("");
		nextFlag2A.setText("");
		nextFlag3A.setText("");
		nextFlag1B.setText("");
		nextFlag2B.setText("");
		nextFlag3B.setText("");
		nextCountry1A.setText("");
		nextCountry2A.setText("");
		nextCountry3A.setText("");
		nextCountry1B.setText("");
		nextCountry2B.setText("");
		nextCountry3B.setText("");
		
		nextFlag1A.setIcon(null);
		nextFlag2A.setIcon(null);
		nextFlag3A.setIcon(null);
		nextFlag1B.setIcon(null);
		nextFlag2B.setIcon(null);
		nextFlag3B.setIcon(null);
	}
	
	/**
	 * refresh gui elements with the current match action data
	 */
	public void refresh() {
		// Does nothing unless a tatami is set and MainFrame holds an action under that number. In
		// that case the panel keeps whatever it showed last.
		if (tatamiNumber > 0 && MainFrame.getInstance().getMatchActions().containsKey(tatamiNumber)) {
			tatamiLabel.setText(""+tatamiNumber);
			MatchAction ma = MainFrame.getInstance().getMatchActions().get(tatamiNumber);
			
			Match mcb;
			
			try {
			
				// Optimierung: nur wenn die ID geaendert hat die Athleten neu laden
				if (! currentMatchId.equals(ma.getId())) {
					// Clearing first also resets hasNextMatches and entries, so the upcoming list
					// is rebuilt for the new match.
					clearDisplay();
					System.out.println("RTDS Load Data...");
					// The id is stored before loading. If anything below throws, the same id is
					// not loaded again on later calls, and the panel keeps the cleared labels.
					currentMatchId = ma.getId();
					// The action id must parse as an int. If it does not, the
					// NumberFormatException skips the rest of this block and is printed by the
					// outer catch.
					mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));
					CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
					Athlete ath1red = new Athlete();
					Athlete ath2blue = new Athlete();
					
					// The pool count of the category feeds the phase code, which WTPhaseHelper
					// then turns into the text shown in the header.
					int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					String phase = MatchIdCodec.getPhaseCode(mcb,poolscount);
					phase = WTPhaseHelper.getPhase(phase);
					
					ArrayList<Athlete> athletes = null;
					// The match number is built from the table type, category and match. Its
					// parsed table type picks the athlete source: 1 ResultQueries2, 2
					// PoolResultQueries, 3 ConsolationPoolDao, 4 DoubleEliminationDao, 5
					// PointListDb.
					String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
					
					int tabletype = MatchIdCodec.parseTableType(matchnumber);
					
					try {
						if (tabletype ==1) {
							// In every branch, category type "t" loads teams; any other type loads
							// individual athletes.
							if (cat.getType().equals("t"))  athletes = ResultQueries2.loadTeamsByMatch(matchnumber);
							else athletes = ResultQueries2.loadIndividualsByMatch(matchnumber);
						}
						if (tabletype ==2) {
							if (cat.getType().equals("t"))  athletes = PoolResultQueries.loadTeamAthletes(matchnumber);
							else athletes = PoolResultQueries.loadIndividualAthletes(matchnumber);
						}
						
						if (tabletype ==3) {
							if (cat.getType().equals("t"))  athletes = ConsolationPoolDao.getTeamAthletes(matchnumber);
							else athletes = ConsolationPoolDao.getSingleAthletes(matchnumber);
						}
						
						if (tabletype ==4) {
							if (cat.getType().equals("t"))  athletes = DoubleEliminationDao.loadTeamParticipants(matchnumber);
							else athletes = DoubleEliminationDao.loadSingleParticipants(matchnumber);
						}
						
						if (tabletype ==5) {
							if (cat.getType().equals("t"))  athletes = PointListDb.getMatchTeams(matchnumber);
							else athletes = PointListDb.getMatchAthletes(matchnumber);
						}
						
						// If no branch matched, athletes stays null and the size call throws. The
						// empty catch below then leaves both placeholder athletes in place, as it
						// does for any failure while loading.
						if (athletes.size() > 1) {
							
							// Puts the sort-order-1 entry first. For example, sort orders [2, 1]
							// are swapped to [1, 2], so the first entry in sort order ends up on
							// blue.
							if (athletes.size() > 1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
								Collections.swap(athletes, 0, 1);
							}
							// After the swap, index 0 fills the blue row and index 1 fills the red
							// row. With fewer than two athletes, both sides keep their
							// placeholders.
							ath2blue = athletes.get(0);
							ath1red = athletes.get(1);
						}
						
						
						
					} catch (Exception e) {}
					
					try {
						// Level 2 of AgeGroupFormatter shapes the category description. If it
						// throws, the raw description is used instead, for both the header and the
						// stored roundPhaseText.
						roundHeader.setText(phase + " " + AgeGroupFormatter.format(cat.getDescription(), 2));
						roundPhaseText = phase + " " + AgeGroupFormatter.format(cat.getDescription(), 2);
					} catch (Exception e) {
						roundHeader.setText(phase + " " + cat.getDescription());
						roundPhaseText = phase + " " + cat.getDescription();
					}
					
					
					
					
					
					// Only a positive registration number fills the red side. Otherwise the red
					// name, flag and country stay as clearDisplay left them.
					if (ath1red.getRegistrationNumber()>0) {
						
						// The name is formatted as first name and surname, then passed through
						// cleanSpacedName and trimmed. The upcoming rows use the same chain.
						redName.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath1red.getName())).trim());
						
						
						try {
							
							// The country code derived from the name serves both as cell text and
							// as the file name images/flags/<code>.gif, resolved against the
							// working directory. A failure here leaves the flag without an icon.
							redCountry.setText(FlagImageLoader.athleteCountry(ath1red.getName()));
							
							redFlag.setIcon(
									new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(ath1red.getName()) + ".gif").getImage()
											.getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)
									)
							);
							
							
							
						} catch (Exception e) {}
					}
					// Same steps as the red side, for the blue row.
					if (ath2blue.getRegistrationNumber()>0) {
						
						blueName.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(ath2blue.getName())).trim());
						
						
						try {
							
							blueCountry.setText(FlagImageLoader.athleteCountry(ath2blue.getName()));
							
							blueFlag.setIcon(
									new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(ath2blue.getName()) + ".gif").getImage()
											.getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)
									)
							);
							
							
							
						} catch (Exception e) {}
					}
				}
				
				
			} catch (NumberFormatException e1) {
				// Only number-format failures are caught here. Any other exception from the load
				// leaves refresh before the live values below are updated.
				e1.printStackTrace();
			}
			
			
			if (! roundPhaseText.equals("")) {
				// Runs on every call and replaces the header set during loading. With round 2, for
				// example, it reads "<phase> <category> Round 2".
				roundHeader.setText(roundPhaseText + " Round " + ma.getAttributes().getRound());
			}
			// Must be set before loadNextMatches, which compares each candidate's match number
			// with this text to leave the running match out.
			matchIdLabel.setText(ma.getId());
			
			
			timeLabel.setText(ma.getAttributes().getRoundTime());
			
			// Upcoming matches are looked up only until one slot has been filled. After that they
			// stay fixed until the match id changes.
			if (! hasNextMatches ) {
				loadNextMatches();
			}
			
			resetRoundColors();
			
			// Same yellow as the time cell. Round 4 marks the GR column because that column holds
			// the fourth period.
			if (ma.getAttributes().getRound() == 1) round1Label.setForeground(new Color(234, 255, 0));
			if (ma.getAttributes().getRound() == 2) round2Label.setForeground(new Color(234, 255, 0));
			if (ma.getAttributes().getRound() == 3) round3Label.setForeground(new Color(234, 255, 0));
			if (ma.getAttributes().getRound() == 4) groupLabel.setForeground(new Color(234, 255, 0));
			
			// Away figures go to the red row and home figures to the blue row, matching the
			// colours of the total and penalty cells.
			awayScore.setText(""+ma.getAttributes().getScore().getAway());
			homeScore.setText(""+ma.getAttributes().getScore().getHome());
			awayPenalties.setText(""+ma.getAttributes().getPenalties().getAway());
			homePenalties.setText(""+ma.getAttributes().getPenalties().getHome());
			
			// Period scores are shown only once a round has started and MainFrame holds a result
			// bean under the same id as the action.
			if (ma.getAttributes().getRound() > 0 && MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {
				
				if (ma.getAttributes().getRound() > 0 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>0) {
					int r1red = 0;
					try {
						// In each period, competitor entry 2 is red and entry 1 is blue. The total
						// score is cut to an int, and any missing entry leaves 0 on screen.
						r1red = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2)).getTotalScore();
					} catch (Exception e) {}
					
					redRound1Score.setText("" + r1red);
					
					int r1blue = 0;
					try {
						r1blue = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1)).getTotalScore();
					} catch (Exception e) {}
					
					blueRound1Score.setText("" + r1blue);
				}
				
				// rounds 2 and 3 show the difference to the previous round's score
				if (ma.getAttributes().getRound() > 1 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>1) {
					int r2red = 0;
					try {
						// For example, red totals of 5 after period 1 and 12 after period 2 show 7
						// here.
						r2red = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)).getTotalScore() - (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2)).getTotalScore();
						// A lower total in the later period would give a negative gap, so it is
						// shown as 0.
						if (r2red < 0) r2red = 0;
					} catch (Exception e) {}
					
					redRound2Score.setText("" + r2red);
					
					int r2blue = 0;
					try {
						r2blue = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)).getTotalScore() - (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1)).getTotalScore();
						if (r2blue < 0) r2blue = 0;
					} catch (Exception e) {}
					
					blueRound2Score.setText("" + r2blue);
				}
				
				// Works like round 2 one period later. For example, blue totals of 12 and then 15
				// show 3.
				if (ma.getAttributes().getRound() > 2 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>2) {
					int r3red = 0;
					try {
						r3red = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2)).getTotalScore() - (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)).getTotalScore();
						if (r3red < 0) r3red = 0;
					} catch (Exception e) {}
					
					redRound3Score.setText("" + r3red);
					
					int r3blue = 0;
					try {
						r3blue = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1)).getTotalScore() - (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)).getTotalScore();
						if (r3blue < 0) r3blue = 0;
					} catch (Exception e) {}
					
					blueRound3Score.setText("" + r3blue);
				}
				
				// Unlike rounds 2 and 3, round 4 shows the period-4 total itself. For example,
				// totals of 15 after period 3 and 2 in period 4 show 2, and a negative total shows
				// as 0.
				if (ma.getAttributes().getRound() > 3 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>3) {
					int r4red = 0;
					try {
						r4red = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(3).getCompetitors().get(2)).getTotalScore();
						if (r4red < 0) r4red = 0;
					} catch (Exception e) {}
					
					redRound4Score.setText("" + r4red);
					
					int r4blue = 0;
					try {
						r4blue = (int)(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(3).getCompetitors().get(1)).getTotalScore();
						if (r4blue < 0) r4blue = 0;
					} catch (Exception e) {}
					
					blueRound4Score.setText("" + r4blue);
				}
				
			}
			
		}
	}
	
	/**
	 * Collects upcoming matches for this tatami into entries and writes the first three into the
	 * right-hand rows. It uses the visible match list and the timetable map, which is keyed by
	 * match number as a string. In that map, value index 0 is the tatami number and index 1 is the
	 * start time.
	 */
	private void loadNextMatches() {
		
		try {
			int t;
			int pc;
			System.out.println("check if has next matches " + tatamiName);
			
			Vector<Match> mcbv = MatchCallingDb.getVisibleMatches();
			HashMap<String, Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();
			
			/* JUST UPDATE TIME */
			if (AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) {
				for (int i1 = 0; i1< mcbv.size(); i1++) {
					if (dtminfo.containsKey(""+ mcbv.get(i1).getMatchNumber())) {
						try {
							String starttime = dtminfo.get(""+ mcbv.get(i1).getMatchNumber()).get(1);
							mcbv.get(i1).setStartTime(starttime);
							
						} catch (Exception e) {}
						
					}
					
				}
			}
			
			/* RE SORT BY DTM */
			if (AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) Collections.sort(mcbv);
			
			
			// If the timetable has entries, a match is kept only when it is listed there. If the
			// timetable is empty, every visible match is kept, whatever its tatami.
			for (int i1 = 0; i1< mcbv.size(); i1++) {
				if (dtminfo .size()>0) {
					if (dtminfo.containsKey(""+ mcbv.get(i1).getMatchNumber())) {
						
						try {
							// The tatami entry must parse as an int. A non-numeric value prints a
							// trace and skips only this match.
							t = Integer.parseInt(dtminfo.get(""+ mcbv.get(i1).getMatchNumber()).get(0));
							String starttime = dtminfo.get(""+ mcbv.get(i1).getMatchNumber()).get(1);
							
							
							// The match is kept only when its tatami is positive and equals this
							// panel's, and it is not the match shown in matchIdLabel. For example,
							// with tatamiNumber 3 and an entry whose tatami is "3", match 57 is
							// kept unless the label reads 57.
							if (t >0 && t == tatamiNumber && ! matchIdLabel.getText().trim().equals(""+mcbv.get(i1).getMatchNumber())) {
								
								if (AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) {
									// In timetable-order mode, the match is also dropped unless
									// its start time begins with today's date in yyyy-MM-dd form.
									if (starttime.startsWith(DateUtils.formatCurrentDate("yyyy-MM-dd"))) {
										mcbv.get(i1).setStartTime(starttime);
										entries.add(mcbv.get(i1));
									}
								} else {
									mcbv.get(i1).setStartTime(starttime);
									entries.add(mcbv.get(i1));
								}
							}
						} catch (NumberFormatException e) {
							
							e.printStackTrace();
						}
					}
				} else {
					entries.add(mcbv.get(i1));
				}
			}
			
			// Slots are filled in list order. Index 0 goes to row 1, index 1 to row 2 and index 2
			// to row 3.
			if (entries.size() > 0) {
				
				Match mcbnext;
				
				for (int i1 = 0; i1< entries.size(); i1++) {
					// Stops after the third entry, since only three rows exist.
					if (i1>2) break;
					mcbnext = entries.get(i1);
					CategoryInfo cat = CategoryDao3.findByNumber(mcbnext.getCatId());
					// The pool count is taken per category, because each upcoming match can belong
					// to a different category, and it feeds that match's phase text.
					pc = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					String matchid = MatchIdCodec.buildMatchIdFromCategory(mcbnext.getTableType(), cat, mcbnext);
					
					ArrayList<Athlete> athletes = null;
					try {
						// The athlete source here is chosen from the match's own table type: 3 or
						// 4 PoolResultQueries, 0 or 1 ResultQueries2, 6 ConsolationPoolDao. Any
						// other type leaves athletes null and ends in the final branch, which
						// shows only the number and phase.
						if (mcbnext.getTableType() == 3 || mcbnext.getTableType() == 4) {
							if (cat.getType().equals("t")) athletes = PoolResultQueries.loadTeamAthletes(matchid);
							else athletes = PoolResultQueries.loadIndividualAthletes(matchid);
						}
						if (mcbnext.getTableType() == 0 || mcbnext.getTableType() == 1) {
							if (cat.getType().equals("t")) athletes = ResultQueries2.loadTeamsByMatch(matchid);
							else athletes = ResultQueries2.loadIndividualsByMatch(matchid);
						}
						if (mcbnext.getTableType() == 6) {
							if (cat.getType().equals("t")) athletes = ConsolationPoolDao.getTeamAthletes(matchid);
							else athletes = ConsolationPoolDao.getSingleAthletes(matchid);
							
							
							// Same ordering rule as refresh: the sort-order-1 entry is moved to
							// index 0 before the list is cut.
							if (athletes.size() > 1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
								Collections.swap(athletes, 0, 1);
							}
							
							// Keeps only the first two athletes, so later code sees at most a
							// pair.
							if (athletes.size() > 1) {
								Athlete ath1 = athletes.get(0);
								Athlete ath2 = athletes.get(1);
								athletes.clear();
								athletes.add(ath1);
								athletes.add(ath2);
							}
							
						}
						
						// With a pair, index 0 fills the blue A column and index 1 the red B
						// column of the slot. Setting the flag stops further retries.
						if (athletes != null && athletes.size() > 1) {
							
							System.out.println("found next match " + athletes.get(0).getName());
							hasNextMatches = true;
							
							if (i1 == 0) {
								nextMatchId1.setText(""+mcbnext.getMatchNumber());
								// The phase cell is html so that the phase appears above the
								// formatted category on a second line.
								nextPhase1.setText("<html>" + WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc)) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
								nextCountry1A.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
								
								nextFlag1A.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage()
										.getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
								nextName1A.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								
								nextCountry1B.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
								nextFlag1B.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage()
										.getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
								nextName1B.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
							}
							
							if (i1 == 1) {
								nextMatchId2.setText(""+mcbnext.getMatchNumber());
								nextPhase2.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc) ) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								nextCountry2A.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
								nextFlag2A.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
								nextName2A.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								
								nextCountry2B.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
								nextFlag2B.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
								nextName2B.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
							}
							if (i1 == 2) {
								nextMatchId3.setText(""+mcbnext.getMatchNumber());
								nextPhase3.setText("<html>" + WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc)) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								nextCountry3A.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
								nextFlag3A.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
								nextName3A.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								
								nextCountry3B.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
								nextFlag3B.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
								nextName3B.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
							}
						} else if (athletes != null && athletes.size()>0) {
							System.out.println("found next match " + athletes.get(0).getName());
							hasNextMatches = true;
							
							if (i1 == 0) {
								nextMatchId1.setText(""+mcbnext.getMatchNumber());
								nextPhase1.setText("<html>" + WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc)) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
								if (athletes.get(0).getSortOrder() == 1) {
									nextCountry1A.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									
									nextFlag1A.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage()
											.getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
									nextName1A.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									
									nextCountry1B.setText("");
									nextFlag1B.setIcon(null);
									nextName1B.setText("");
								}
								if (athletes.get(0).getSortOrder() == 2) {
									nextCountry1A.setText("");
									nextFlag1A.setIcon(null);
									nextName1A.setText("");
									
									nextCountry1B.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFlag1B.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage()
											.getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
									nextName1B.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
								}
							}
							
							if (i1 == 1) {
								nextMatchId2.setText(""+mcbnext.getMatchNumber());
								nextPhase2.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc) ) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
								if (athletes.get(0).getSortOrder() == 1) {
									nextCountry2A.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFlag2A.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
									nextName2A.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									
									nextCountry2B.setText("");
									nextFlag2B.setIcon(null);
									nextName2B.setText("");
								}
								
								if (athletes.get(0).getSortOrder() == 2) {
									nextCountry2A.setText("");
									nextFlag2A.setIcon(null);
									nextName2A.setText("");
									
									nextCountry2B.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFlag2B.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
									nextName2B.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									
								}
								
							}
							
							
							if (i1 == 2) {
								nextMatchId3.setText(""+mcbnext.getMatchNumber());
								nextPhase3.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc) ) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
								if (athletes.get(0).getSortOrder() == 1) {
									nextCountry3A.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFlag3A.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
									nextName3A.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									
									
									nextCountry3B.setText("");
									nextFlag3B.setIcon(null);
									nextName3B.setText("");
									
								}
								
								if (athletes.get(0).getSortOrder() ==2) {
									nextCountry3A.setText("");
									nextFlag3A.setIcon(null);
									nextName3A.setText("");
									
									
									nextCountry3B.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
									nextFlag3B.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(60, 34, java.awt.Image.SCALE_SMOOTH)));
									nextName3B.setText(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
									
								}
								
								
							}
							
							
							
							
							
						} else {
							// With no athletes at all, the slot still shows the match number and
							// phase. Setting the flag means the lookup is not repeated for empty
							// pairings.
							hasNextMatches = true;
							if (i1 == 0) {
								nextMatchId1.setText(""+mcbnext.getMatchNumber());
								nextPhase1.setText("<html>" + WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc)) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
							}
							
							if (i1 == 1) {
								nextMatchId2.setText(""+mcbnext.getMatchNumber());
								nextPhase2.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc) ) + "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
							}
							if (i1 == 2) {
								nextMatchId3.setText(""+mcbnext.getMatchNumber());
								nextPhase3.setText("<html>"+WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext,pc) )+ "<br>" + AgeGroupFormatter.format(cat.getDescription(), 2)+"</html>");
								
							}
						}
						
					} catch (Exception e) {
						// A failure on one entry leaves that slot as it was, and the loop goes on
						// with the next entry.
						e.printStackTrace();
					}
					
				}
			}
		} catch (Exception e2) {
			// Failures while reading the match list or timetable abandon the whole fill.
			// hasNextMatches then stays false, so the next refresh tries again.
			e2.printStackTrace();
		}
		
		
		
		
	}
	
	
	
}
