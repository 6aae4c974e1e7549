/*
 * Shows a live scoreboard for one tatami: the match running there, with both sides' names, flags,
 * country codes, round scores, totals, timer and phase, and up to three upcoming matches for the
 * same tatami. setTatami() must run first, because update() finds the running MatchAction and its
 * result bean in the MainFrame singleton's maps by tatami number and match id. update() is meant
 * to be called again and again. It reloads names and flags from the database only when the action
 * id differs from currentMatchId, and it refreshes timer, round and scores on every call.
 * loadNextMatches() fills the upcoming rows from the visible-match list and the timetable, and
 * hasNextMatch keeps it from running again until clear() resets the panel.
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

import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.matchresult.MatchReportWriter;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.helper.WTPhaseHelper;

/**
 * A Swing panel with absolute positioning. The constructor builds every label, and afterwards only
 * their text, icon or foreground colour changes. In the current match, blue is the upper row and
 * red the lower. In each upcoming row, blue is the first competitor returned and red the second.
 * Blue's total comes from home wins and red's from away wins. The panel has no timer or thread of
 * its own, so every refresh depends on an outside call to update().
 */
public class ScoreboardPanel2 extends JPanel {
    
    private static final long serialVersionUID = -7317781522307830824L;
    
    /**
     * Shows the running match's id exactly as the MatchAction gives it. loadNextMatches() reads
     * this label's trimmed text to leave that match out of the upcoming list, so it must be set
     * before that call.
     */
    private JLabel matchIdLabel;
    private JLabel blueNameLabel;    
    /**
     * Shows the round time string from the action, rewritten on every update(). clear() puts it
     * back to 0:00.
     */
    private JLabel timerLabel;
    private JLabel redNameLabel;    
    /**
     * Round-score cells. Each sits at the same x as its R1, R2 or R3 header. A cell is filled only
     * once that round has started and the result bean holds a period for it; until then it keeps
     * its previous text.
     */
    private JLabel blueRound1Label;
    private JLabel redRound1Label;
    private JLabel blueRound2Label;
    private JLabel redRound2Label;
    private JLabel blueRound3Label;
    private JLabel redRound3Label;
    /**
     * Totals. For fights these are counts of won rounds from MatchReportWriter. For poomsae they
     * hold the action and description strings of the MatchAction.
     */
    private JLabel blueTotalLabel;
    private JLabel redTotalLabel;
    /**
     * Upcoming rows use the suffixes 1, 2 and 3 for the first three entries of nextMatches. Each
     * row has a number, phase, blue flag, country and name, then red name, flag and country.
     */
    private JLabel nextPhaseLabel1;
    /**
     * Current-match flags are icons loaded from images/flags/<country>.gif and scaled to flagWidth
     * by flagHeight. The country label under each flag shows the same code as text.
     */
    private JLabel blueFlagLabel;
    private JLabel blueCountryLabel;
    private JLabel redFlagLabel;
    private JLabel redCountryLabel;
    private JLabel nextBlueFlagLabel1;
    private JLabel nextBlueCountryLabel1;
    private JLabel nextBlueFlagLabel2;
    private JLabel nextBlueCountryLabel2;
    private JLabel nextBlueFlagLabel3;
    private JLabel nextBlueCountryLabel3;
    
    private JLabel nextRedFlagLabel1;
    private JLabel nextRedCountryLabel1;
    private JLabel nextRedFlagLabel2;
    private JLabel nextRedCountryLabel2;
    private JLabel nextRedFlagLabel3;
    private JLabel nextRedCountryLabel3;
    /**
     * Shows phase and category. While a fight runs it also carries the current round number. For
     * poomsae it shows phase and category only.
     */
    private JLabel phaseLabel;
    
    private JLabel nextMatchNumberLabel1;
    private JLabel nextMatchNumberLabel2;
    private JLabel nextMatchNumberLabel3;
    private JLabel nextPhaseLabel2;
    private JLabel nextPhaseLabel3;
    private JLabel nextBlueNameLabel1;
    private JLabel nextBlueNameLabel2;
    private JLabel nextBlueNameLabel3;
    private JLabel nextRedNameLabel1;
    private JLabel nextRedNameLabel2;
    private JLabel nextRedNameLabel3;
    /**
     * Key into MainFrame's action and result maps. While it is zero, loadNextMatches() accepts no
     * timetable entry, because it requires the entry's tatami to be above zero and equal to this
     * value.
     */
    private int tatamiNumber=0;
    /**
     * Used only in the log line written by loadNextMatches().
     */
    private String tatamiName="";
    /**
     * Set true once loadNextMatches() has put any candidate on the board. While true, update()
     * skips that call. Only clear() sets it back to false, and clear() runs whenever the running
     * match changes.
     */
    private boolean hasNextMatch=false;
    private JLabel tatamiNumberLabel;
    /**
     * Id of the match whose names, flags and phase are on screen. An action id that differs from
     * it triggers the reload in update(), and emptying it forces the next call to reload.
     */
    private String currentMatchId="";
    /**
     * Round headers. update() paints the current round's header yellow and blanks all three for
     * poomsae.
     */
    private JLabel round1Label;
    private JLabel round2Label;
    private JLabel round3Label;
    /**
     * Collected upcoming candidates, in display order. clear() and loadNextMatches() empty it.
     */
    private Vector<Match> nextMatches=new Vector<Match>();
    
    /**
     * Phase and category text cached when a match is loaded. Later updates append the round to it
     * without querying the database again, and an empty value means nothing usable was loaded.
     */
    String phaseText="";
    
    /**
     * Pixel size every flag image is scaled to. 60 by 34 fits inside both the 66 by 39 flag cells
     * of the current match and the 34-pixel-high flag cells of the upcoming rows.
     */
    int flagHeight=34;
    int flagWidth=60;
    
    /**
     * Builds the fixed layout in pixels. The board spans x 10 to 1870 and y 11 to 171, so it needs
     * a wide host window. The left block up to x 890 is the current match, the tatami number sits
     * at x 900, and three upcoming rows start at x 998, 54 pixels apart at y 11, 65 and 119.
     * Colours repeat throughout: grey (51,51,51) for headers, blue (41,71,249), red (158,0,0) and
     * yellow (234,255,0) for the timer.
     */
    public ScoreboardPanel2() {                
        setForeground(Color.WHITE);
        setBackground(Color.BLACK);        
        // With no layout manager, each label's setBounds is its only placement. Resizing one label
        // means moving its neighbours by hand, since nothing reflows.
        setLayout(null);
        
        // Large tatami number between the current-match block and the upcoming rows. It stays
        // empty until setTatami() or update() writes a number.
        tatamiNumberLabel = new JLabel("");
        tatamiNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tatamiNumberLabel.setFont(new Font("Dialog", Font.BOLD, 70));
        tatamiNumberLabel.setForeground(Color.WHITE);
        tatamiNumberLabel.setBounds(900, 11, 88, 158);
        add(tatamiNumberLabel);
        
        // Header over the two total cells. Its width of 192 pixels at x 698 matches blueTotalLabel
        // and redTotalLabel directly below it.
        JLabel lblTotal = new JLabel("SCORE");
        lblTotal.setOpaque(true);
        lblTotal.setHorizontalAlignment(SwingConstants.CENTER);
        lblTotal.setForeground(Color.WHITE);
        lblTotal.setFont(new Font("Dialog", Font.PLAIN, 21));
        lblTotal.setBackground(new Color(51, 51, 51));
        lblTotal.setBounds(698, 11, 192, 39);
        add(lblTotal);
        
        // The round headers sit 77 pixels apart at x 467, 544 and 621, each 75 wide. Each stands
        // above the blue and red cells of the same round at the same x.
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
        
        // Runs from the flag column to the first round column, so it heads the name cells.
        // update() writes phase, category and round into it.
        phaseLabel = new JLabel("");
        phaseLabel.setOpaque(true);
        phaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
        phaseLabel.setForeground(Color.WHITE);
        phaseLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        phaseLabel.setBackground(new Color(51, 51, 51));
        phaseLabel.setBounds(130, 11, 335, 39);
        add(phaseLabel);
        
        // Black text on yellow. This is the same yellow update() gives the header of the current
        // round, so timer and round read together.
        timerLabel = new JLabel("");
        timerLabel.setOpaque(true);
        timerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        timerLabel.setForeground(Color.BLACK);
        timerLabel.setFont(new Font("Dialog", Font.BOLD, 28));
        timerLabel.setBackground(new Color(234, 255, 0));
        timerLabel.setBounds(10, 11, 118, 39);
        add(timerLabel);
        
        // The match id cell is 116 pixels tall, so it covers both competitor rows at the left
        // edge.
        matchIdLabel = new JLabel("");
        matchIdLabel.setOpaque(true);        
        matchIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
        matchIdLabel.setForeground(Color.WHITE);
        matchIdLabel.setFont(new Font("Dialog", Font.PLAIN, 40));
        matchIdLabel.setBackground(new Color(51, 51, 51));
        matchIdLabel.setBounds(10, 53, 118, 116);
        add(matchIdLabel);
        
        // Blue cells sit at y 52 and are 57 high. Red cells sit at y 111 and are 58 high. The
        // 2-pixel gap between y 109 and 111 separates the two rows.
        blueRound1Label = new JLabel("");
        blueRound1Label.setOpaque(true);
        blueRound1Label.setHorizontalAlignment(SwingConstants.CENTER);
        blueRound1Label.setForeground(Color.WHITE);
        blueRound1Label.setFont(new Font("Dialog", Font.PLAIN, 21));
        blueRound1Label.setBackground(new Color(41, 71, 249));
        blueRound1Label.setBounds(467, 52, 75, 57);
        add(blueRound1Label);
        
        // Name cells carry a 20-pixel left EmptyBorder, so left-aligned text starts inset from the
        // flag column.
        redNameLabel = new JLabel("");
        redNameLabel.setOpaque(true);
        redNameLabel.setBorder(new EmptyBorder(10, 20, 10, 10));
        redNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        redNameLabel.setForeground(Color.WHITE);
        redNameLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        redNameLabel.setBackground(new Color(158, 0, 0));
        redNameLabel.setBounds(196, 111, 269, 58);
        add(redNameLabel);
        
        blueNameLabel = new JLabel("");
        blueNameLabel.setOpaque(true);
        blueNameLabel.setBorder(new EmptyBorder(10, 20, 10, 10));
        blueNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        blueNameLabel.setForeground(Color.WHITE);
        blueNameLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        blueNameLabel.setBackground(new Color(41, 71, 249));
        blueNameLabel.setBounds(196, 52, 269, 57);
        add(blueNameLabel);
        
        blueRound2Label = new JLabel("");
        blueRound2Label.setOpaque(true);
        blueRound2Label.setHorizontalAlignment(SwingConstants.CENTER);
        blueRound2Label.setForeground(Color.WHITE);
        blueRound2Label.setFont(new Font("Dialog", Font.PLAIN, 21));
        blueRound2Label.setBackground(new Color(41, 71, 249));
        blueRound2Label.setBounds(544, 52, 75, 57);
        add(blueRound2Label);
        
        blueRound3Label = new JLabel("");
        blueRound3Label.setOpaque(true);
        blueRound3Label.setHorizontalAlignment(SwingConstants.CENTER);
        blueRound3Label.setForeground(Color.WHITE);
        blueRound3Label.setFont(new Font("Dialog", Font.PLAIN, 21));
        blueRound3Label.setBackground(new Color(41, 71, 249));
        blueRound3Label.setBounds(621, 52, 75, 57);
        add(blueRound3Label);
        
        blueTotalLabel = new JLabel("");
        blueTotalLabel.setOpaque(true);        
        blueTotalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        blueTotalLabel.setForeground(Color.WHITE);
        blueTotalLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        blueTotalLabel.setBackground(new Color(41, 71, 249));
        blueTotalLabel.setBounds(698, 52, 192, 57);
        add(blueTotalLabel);
        
        redRound1Label = new JLabel("");
        redRound1Label.setOpaque(true);
        redRound1Label.setHorizontalAlignment(SwingConstants.CENTER);
        redRound1Label.setForeground(Color.WHITE);
        redRound1Label.setFont(new Font("Dialog", Font.PLAIN, 21));
        redRound1Label.setBackground(new Color(158, 0, 0));
        redRound1Label.setBounds(467, 111, 75, 58);
        add(redRound1Label);
        
        redRound2Label = new JLabel("");
        redRound2Label.setOpaque(true);
        redRound2Label.setHorizontalAlignment(SwingConstants.CENTER);
        redRound2Label.setForeground(Color.WHITE);
        redRound2Label.setFont(new Font("Dialog", Font.PLAIN, 21));
        redRound2Label.setBackground(new Color(158, 0, 0));
        redRound2Label.setBounds(544, 111, 75, 58);
        add(redRound2Label);
        
        redRound3Label = new JLabel("");
        redRound3Label.setOpaque(true);
        redRound3Label.setHorizontalAlignment(SwingConstants.CENTER);
        redRound3Label.setForeground(Color.WHITE);
        redRound3Label.setFont(new Font("Dialog", Font.PLAIN, 21));
        redRound3Label.setBackground(new Color(158, 0, 0));
        redRound3Label.setBounds(621, 111, 75, 58);
        add(redRound3Label);
        
        redTotalLabel = new JLabel("");
        redTotalLabel.setOpaque(true);        
        redTotalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        redTotalLabel.setForeground(Color.WHITE);
        redTotalLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        redTotalLabel.setBackground(new Color(158, 0, 0));
        redTotalLabel.setBounds(698, 111, 192, 58);
        add(redTotalLabel);
        
        // Upcoming phase cells in the column at x 1104. They use a 14-point font so that phase and
        // category fit within 108 pixels.
        nextPhaseLabel1 = new JLabel("");
        nextPhaseLabel1.setOpaque(true);
        nextPhaseLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        nextPhaseLabel1.setForeground(Color.WHITE);
        nextPhaseLabel1.setFont(new Font("Dialog", Font.PLAIN, 14));
        nextPhaseLabel1.setBackground(new Color(51, 51, 51));
        nextPhaseLabel1.setBounds(1104, 11, 108, 52);
        add(nextPhaseLabel1);
        
        nextPhaseLabel3 = new JLabel("");
        nextPhaseLabel3.setOpaque(true);
        nextPhaseLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        nextPhaseLabel3.setForeground(Color.WHITE);
        nextPhaseLabel3.setFont(new Font("Dialog", Font.PLAIN, 14));
        nextPhaseLabel3.setBackground(new Color(51, 51, 51));
        nextPhaseLabel3.setBounds(1104, 119, 108, 52);
        add(nextPhaseLabel3);
        
        nextPhaseLabel2 = new JLabel("");
        nextPhaseLabel2.setOpaque(true);
        nextPhaseLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        nextPhaseLabel2.setForeground(Color.WHITE);
        nextPhaseLabel2.setFont(new Font("Dialog", Font.PLAIN, 14));
        nextPhaseLabel2.setBackground(new Color(51, 51, 51));
        nextPhaseLabel2.setBounds(1104, 65, 108, 52);
        add(nextPhaseLabel2);
        
        // Upcoming blue names sit at x 1280 and red names at x 1545. Blue's flag column is at x
        // 1214 left of its name, and red's is at x 1805 right of its name, mirroring each other.
        nextBlueNameLabel1 = new JLabel("");
        nextBlueNameLabel1.setOpaque(true);
        nextBlueNameLabel1.setBorder(new EmptyBorder(10, 20, 10, 10));
        nextBlueNameLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        nextBlueNameLabel1.setForeground(Color.WHITE);
        nextBlueNameLabel1.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextBlueNameLabel1.setBackground(new Color(41, 71, 249));
        nextBlueNameLabel1.setBounds(1280, 11, 263, 52);
        add(nextBlueNameLabel1);
        
        nextBlueNameLabel2 = new JLabel("");
        nextBlueNameLabel2.setOpaque(true);
        nextBlueNameLabel2.setBorder(new EmptyBorder(10, 20, 10, 10));
        nextBlueNameLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        nextBlueNameLabel2.setForeground(Color.WHITE);
        nextBlueNameLabel2.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextBlueNameLabel2.setBackground(new Color(41, 71, 249));
        nextBlueNameLabel2.setBounds(1280, 65, 263, 52);
        add(nextBlueNameLabel2);
        
        nextBlueNameLabel3 = new JLabel("");
        nextBlueNameLabel3.setOpaque(true);
        nextBlueNameLabel3.setBorder(new EmptyBorder(10, 20, 10, 10));
        nextBlueNameLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        nextBlueNameLabel3.setForeground(Color.WHITE);
        nextBlueNameLabel3.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextBlueNameLabel3.setBackground(new Color(41, 71, 249));
        nextBlueNameLabel3.setBounds(1280, 119, 263, 52);
        add(nextBlueNameLabel3);
        
        nextRedNameLabel1 = new JLabel("");
        nextRedNameLabel1.setOpaque(true);
        nextRedNameLabel1.setBorder(new EmptyBorder(10, 20, 10, 10));
        nextRedNameLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        nextRedNameLabel1.setForeground(Color.WHITE);
        nextRedNameLabel1.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextRedNameLabel1.setBackground(new Color(158, 0, 0));
        nextRedNameLabel1.setBounds(1545, 11, 260, 52);
        add(nextRedNameLabel1);
        
        nextRedNameLabel2 = new JLabel("");
        nextRedNameLabel2.setOpaque(true);
        nextRedNameLabel2.setBorder(new EmptyBorder(10, 20, 10, 10));
        nextRedNameLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        nextRedNameLabel2.setForeground(Color.WHITE);
        nextRedNameLabel2.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextRedNameLabel2.setBackground(new Color(158, 0, 0));
        nextRedNameLabel2.setBounds(1545, 65, 260, 52);
        add(nextRedNameLabel2);
        
        nextRedNameLabel3 = new JLabel("");
        nextRedNameLabel3.setOpaque(true);
        nextRedNameLabel3.setBorder(new EmptyBorder(10, 20, 10, 10));
        nextRedNameLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        nextRedNameLabel3.setForeground(Color.WHITE);
        nextRedNameLabel3.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextRedNameLabel3.setBackground(new Color(158, 0, 0));
        nextRedNameLabel3.setBounds(1545, 119, 260, 52);
        add(nextRedNameLabel3);
        
        // Each current-match side has a 39-pixel flag cell above a 19-pixel country cell, in one
        // 66-pixel column at x 130.
        blueFlagLabel = new JLabel("");
        blueFlagLabel.setOpaque(true);
        blueFlagLabel.setHorizontalAlignment(SwingConstants.CENTER);
        blueFlagLabel.setForeground(Color.WHITE);
        blueFlagLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        blueFlagLabel.setBackground(new Color(41, 71, 249));
        blueFlagLabel.setBounds(130, 52, 66, 39);
        add(blueFlagLabel);
        
        blueCountryLabel = new JLabel("");
        blueCountryLabel.setOpaque(true);
        blueCountryLabel.setHorizontalAlignment(SwingConstants.CENTER);
        blueCountryLabel.setForeground(Color.WHITE);
        blueCountryLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
        blueCountryLabel.setBackground(new Color(41, 71, 249));
        blueCountryLabel.setBounds(130, 90, 66, 19);
        add(blueCountryLabel);
        
        redCountryLabel = new JLabel("");
        redCountryLabel.setOpaque(true);
        redCountryLabel.setHorizontalAlignment(SwingConstants.CENTER);
        redCountryLabel.setForeground(Color.WHITE);
        redCountryLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
        redCountryLabel.setBackground(new Color(158, 0, 0));
        redCountryLabel.setBounds(130, 150, 66, 19);
        add(redCountryLabel);
        
        redFlagLabel = new JLabel("");
        redFlagLabel.setOpaque(true);
        redFlagLabel.setHorizontalAlignment(SwingConstants.CENTER);
        redFlagLabel.setForeground(Color.WHITE);
        redFlagLabel.setFont(new Font("Dialog", Font.PLAIN, 21));
        redFlagLabel.setBackground(new Color(158, 0, 0));
        redFlagLabel.setBounds(130, 111, 66, 39);
        add(redFlagLabel);
        
        // Upcoming flag cells are 34 high, with the country cell starting at offset 33. Flag and
        // code together fill the 52-pixel row, with a 1-pixel overlap.
        nextBlueFlagLabel1 = new JLabel("");
        nextBlueFlagLabel1.setOpaque(true);
        nextBlueFlagLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        nextBlueFlagLabel1.setForeground(Color.WHITE);
        nextBlueFlagLabel1.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextBlueFlagLabel1.setBackground(new Color(41, 71, 249));
        nextBlueFlagLabel1.setBounds(1214, 11, 66, 34);
        add(nextBlueFlagLabel1);
        
        nextBlueCountryLabel1 = new JLabel("");
        nextBlueCountryLabel1.setOpaque(true);
        nextBlueCountryLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        nextBlueCountryLabel1.setForeground(Color.WHITE);
        nextBlueCountryLabel1.setFont(new Font("Dialog", Font.PLAIN, 15));
        nextBlueCountryLabel1.setBackground(new Color(41, 71, 249));
        nextBlueCountryLabel1.setBounds(1214, 44, 66, 19);
        add(nextBlueCountryLabel1);
        
        nextBlueFlagLabel2 = new JLabel("");
        nextBlueFlagLabel2.setOpaque(true);
        nextBlueFlagLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        nextBlueFlagLabel2.setForeground(Color.WHITE);
        nextBlueFlagLabel2.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextBlueFlagLabel2.setBackground(new Color(41, 71, 249));
        nextBlueFlagLabel2.setBounds(1214, 65, 66, 34);
        add(nextBlueFlagLabel2);
        
        nextBlueCountryLabel2 = new JLabel("");
        nextBlueCountryLabel2.setOpaque(true);
        nextBlueCountryLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        nextBlueCountryLabel2.setForeground(Color.WHITE);
        nextBlueCountryLabel2.setFont(new Font("Dialog", Font.PLAIN, 15));
        nextBlueCountryLabel2.setBackground(new Color(41, 71, 249));
        nextBlueCountryLabel2.setBounds(1214, 98, 66, 19);
        add(nextBlueCountryLabel2);
        
        nextBlueFlagLabel3 = new JLabel("");
        nextBlueFlagLabel3.setOpaque(true);
        nextBlueFlagLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        nextBlueFlagLabel3.setForeground(Color.WHITE);
        nextBlueFlagLabel3.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextBlueFlagLabel3.setBackground(new Color(41, 71, 249));
        nextBlueFlagLabel3.setBounds(1214, 119, 66, 34);
        add(nextBlueFlagLabel3);
        
        nextBlueCountryLabel3 = new JLabel("");
        nextBlueCountryLabel3.setOpaque(true);
        nextBlueCountryLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        nextBlueCountryLabel3.setForeground(Color.WHITE);
        nextBlueCountryLabel3.setFont(new Font("Dialog", Font.PLAIN, 15));
        nextBlueCountryLabel3.setBackground(new Color(41, 71, 249));
        nextBlueCountryLabel3.setBounds(1214, 152, 66, 19);
        add(nextBlueCountryLabel3);
        
        nextRedFlagLabel1 = new JLabel("");
        nextRedFlagLabel1.setOpaque(true);
        nextRedFlagLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        nextRedFlagLabel1.setForeground(Color.WHITE);
        nextRedFlagLabel1.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextRedFlagLabel1.setBackground(new Color(158, 0, 0));
        nextRedFlagLabel1.setBounds(1805, 11, 65, 34);
        add(nextRedFlagLabel1);
        
        nextRedCountryLabel1 = new JLabel("");
        nextRedCountryLabel1.setOpaque(true);
        nextRedCountryLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        nextRedCountryLabel1.setForeground(Color.WHITE);
        nextRedCountryLabel1.setFont(new Font("Dialog", Font.PLAIN, 15));
        nextRedCountryLabel1.setBackground(new Color(158, 0, 0));
        nextRedCountryLabel1.setBounds(1805, 44, 65, 19);
        add(nextRedCountryLabel1);
        
        nextRedFlagLabel2 = new JLabel("");
        nextRedFlagLabel2.setOpaque(true);
        nextRedFlagLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        nextRedFlagLabel2.setForeground(Color.WHITE);
        nextRedFlagLabel2.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextRedFlagLabel2.setBackground(new Color(158, 0, 0));
        nextRedFlagLabel2.setBounds(1805, 65, 65, 34);
        add(nextRedFlagLabel2);
        
        nextRedCountryLabel2 = new JLabel("");
        nextRedCountryLabel2.setOpaque(true);
        nextRedCountryLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        nextRedCountryLabel2.setForeground(Color.WHITE);
        nextRedCountryLabel2.setFont(new Font("Dialog", Font.PLAIN, 15));
        nextRedCountryLabel2.setBackground(new Color(158, 0, 0));
        nextRedCountryLabel2.setBounds(1805, 98, 65, 19);
        add(nextRedCountryLabel2);
        
        nextRedFlagLabel3 = new JLabel("");
        nextRedFlagLabel3.setOpaque(true);
        nextRedFlagLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        nextRedFlagLabel3.setForeground(Color.WHITE);
        nextRedFlagLabel3.setFont(new Font("Dialog", Font.PLAIN, 21));
        nextRedFlagLabel3.setBackground(new Color(158, 0, 0));
        nextRedFlagLabel3.setBounds(1805, 119, 65, 34);
        add(nextRedFlagLabel3);
        
        nextRedCountryLabel3 = new JLabel("");
        nextRedCountryLabel3.setOpaque(true);
        nextRedCountryLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        nextRedCountryLabel3.setForeground(Color.WHITE);
        nextRedCountryLabel3.setFont(new Font("Dialog", Font.PLAIN, 15));
        nextRedCountryLabel3.setBackground(new Color(158, 0, 0));
        nextRedCountryLabel3.setBounds(1805, 152, 65, 19);
        add(nextRedCountryLabel3);
        
        // The match-number column at x 998 holds each upcoming match number in a 28-point font.
        nextMatchNumberLabel1 = new JLabel("");
        nextMatchNumberLabel1.setOpaque(true);
        nextMatchNumberLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        nextMatchNumberLabel1.setForeground(Color.WHITE);
        nextMatchNumberLabel1.setFont(new Font("Dialog", Font.PLAIN, 28));
        nextMatchNumberLabel1.setBackground(new Color(51, 51, 51));
        nextMatchNumberLabel1.setBounds(998, 11, 106, 52);
        add(nextMatchNumberLabel1);
        
        nextMatchNumberLabel2 = new JLabel("");
        nextMatchNumberLabel2.setOpaque(true);
        nextMatchNumberLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        nextMatchNumberLabel2.setForeground(Color.WHITE);
        nextMatchNumberLabel2.setFont(new Font("Dialog", Font.PLAIN, 28));
        nextMatchNumberLabel2.setBackground(new Color(51, 51, 51));
        nextMatchNumberLabel2.setBounds(998, 65, 106, 52);
        add(nextMatchNumberLabel2);
        
        nextMatchNumberLabel3 = new JLabel("");
        nextMatchNumberLabel3.setOpaque(true);
        nextMatchNumberLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        nextMatchNumberLabel3.setForeground(Color.WHITE);
        nextMatchNumberLabel3.setFont(new Font("Dialog", Font.PLAIN, 28));
        nextMatchNumberLabel3.setBackground(new Color(51, 51, 51));
        nextMatchNumberLabel3.setBounds(998, 119, 106, 52);
        add(nextMatchNumberLabel3);        
        
    }
    
    /**
     * set tatami
     * @param tatami
     */
    public void setTatami(int tatami,String tataminame) {
        // Stores both values for update() and loadNextMatches() but reloads nothing itself; the
        // next update() picks up the new tatami.
        this.tatamiNumber=tatami;
        this.tatamiName=tataminame;
        // The label shows the number only when it is above zero, so 0 or a negative value leaves
        // it blank.
        if (tatami > 0) {
            this.tatamiNumberLabel.setText("" + this.tatamiNumber);
        } else {
            this.tatamiNumberLabel.setText("");
        }        
    }
    
    /**
     * Sets all three round headers back to white. update() calls it before each highlight, so a
     * round change moves the yellow instead of adding to it.
     */
    private void resetRoundColors() {
        this.round1Label.setForeground(Color.WHITE);
        this.round2Label.setForeground(Color.WHITE);
        this.round3Label.setForeground(Color.WHITE);
    }

    /**
     * clear scoreboard
     */
    public void clear() {
        // Resets the cached state and every label. Afterwards the next update() reloads the match,
        // and because hasNextMatch is now false, the upcoming rows too. The header texts R1 to R3
        // are not touched here, and update() sets them again.
        this.currentMatchId="";
        this.hasNextMatch=false;
        // Emptying nextMatches here matches the rebuild loadNextMatches() does on its own entry.
        this.nextMatches.clear();
        this.phaseText="";
        resetRoundColors();
        timerLabel.setText("0:00");
        phaseLabel.setText("");
        matchIdLabel.setText("");
        blueNameLabel.setText("");
        blueFlagLabel.setIcon(null);
        blueCountryLabel.setText("");
        blueRound1Label.setText("");
        blueRound2Label.setText("");
        blueRound3Label.setText("");
        blueTotalLabel.setText("");
        redNameLabel.setText("");
        redFlagLabel.setIcon(null);
        redCountryLabel.setText("");
        redRound1Label.setText("");
        redRound2Label.setText("");
        redRound3Label.setText("");
        redTotalLabel.setText("");
        nextPhaseLabel1.setText("");
        nextPhaseLabel2.setText("");
        nextPhaseLabel3.setText("");
        nextMatchNumberLabel1.setText("");
        nextMatchNumberLabel2.setText("");
        nextMatchNumberLabel3.setText("");
        nextBlueNameLabel1.setText("");
        nextBlueNameLabel2.setText("");
        nextBlueNameLabel3.setText("");
        nextRedNameLabel1.setText("");
        nextRedNameLabel2.setText("");
        nextRedNameLabel3.setText("");
        
        // Upcoming flag cells show icons, yet their text is cleared as well. The codes themselves
        // live in the country cells.
        nextBlueFlagLabel1.setText("");
        nextBlueFlagLabel2.setText("");
        nextBlueFlagLabel3.setText("");
        nextRedFlagLabel1.setText("");
        nextRedFlagLabel2.setText("");
        nextRedFlagLabel3.setText("");
        nextBlueCountryLabel1.setText("");
        nextBlueCountryLabel2.setText("");
        nextBlueCountryLabel3.setText("");
        nextRedCountryLabel1.setText("");
        nextRedCountryLabel2.setText("");
        nextRedCountryLabel3.setText("");
        
        nextBlueFlagLabel1.setIcon(null);
        nextBlueFlagLabel2.setIcon(null);
        nextBlueFlagLabel3.setIcon(null);
        nextRedFlagLabel1.setIcon(null);
        nextRedFlagLabel2.setIcon(null);
        nextRedFlagLabel3.setIcon(null);
    }
    
    /**
     * update scoreboard
     */
    public void update() {
        // && binds tighter than ||, so this passes when tatamiNumber > 0 and a match action exists
        // for it, or when the results map holds the key, whatever tatamiNumber is, provided an
        // action is stored for this tatami.
        if ((tatamiNumber > 0 && MainFrame.getInstance().getMatchActions().containsKey(tatamiNumber) || 
                MainFrame.getInstance().getMatchResults().containsKey(tatamiNumber)) && MainFrame.getInstance().getMatchActions().get(tatamiNumber) != null) {
            // Reached only when an action is stored for this tatami. The number label is rewritten
            // on each call, so it can show 0 when the results-map part of the test lets a tatami
            // of zero through.
            tatamiNumberLabel.setText("" + tatamiNumber);            
            MatchAction ma = MainFrame.getInstance().getMatchActions().get(tatamiNumber);
            try {
                // Names, flags and phase are reloaded only when the action id changes. Otherwise
                // this block is skipped and only the live values further down are refreshed.
                if (!this.currentMatchId.equals(ma.getId())) {
                    // clear() must run before currentMatchId is set, because clear() empties
                    // currentMatchId itself.
                    this.clear();
                    System.out.println("RTDS Load Data...");
                    this.currentMatchId=ma.getId();
                    // The action id must parse as an integer. If it does not, the
                    // NumberFormatException handler below only logs it. currentMatchId was already
                    // set, so later calls with the same id skip the reload and the cleared names
                    // stay blank.
                    Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));                    
                    // The category comes from the match's category id. The category's pool count
                    // within the current event feeds MatchIdCodec's phase code, which
                    // WTPhaseHelper then turns into the shown phase text.
                    CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
                    CompetitionSettings catevent=CategoryDao2.loadCategory(cat.getCategoryNumber());
                    // Both sides start as new Athlete objects, so a side that no query fills keeps
                    // these defaults.
                    Athlete ath1red = new Athlete();
                    Athlete ath2blue = new Athlete();
                    int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
                    String phase = MatchIdCodec.getPhaseCode(mcb, poolscount);
                    phase = WTPhaseHelper.getPhase(phase);
                    ArrayList<Athlete> athletes = null;
                    // The built match id decides which table the competitors come from.
                    // MatchIdCodec.parseTableType reads a type from 1 to 5 back out of it, and
                    // each type has a team query and an individual query. The category's team flag
                    // "t" chooses between them.
                    String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
                    int tabletype = MatchIdCodec.parseTableType(matchnumber);
                    try {
                        if (tabletype == 1) {
                            if (cat.getTeam().equals("t")) {
                                athletes = ResultQueries2.loadTeamsByMatch(matchnumber);
                            } else {
                                athletes = ResultQueries2.loadIndividualsByMatch(matchnumber);
                            }
                        }
                        if (tabletype == 2) {
                            if (cat.getTeam().equals("t")) {
                                athletes = PoolResultQueries.loadTeamAthletes(matchnumber);
                            } else {
                                athletes = PoolResultQueries.loadIndividualAthletes(matchnumber);
                            }
                        }
                        if (tabletype == 3) {
                            if (cat.getTeam().equals("t")) {
                                athletes = ConsolationPoolDao.getTeamAthletes(matchnumber);
                            } else {
                                athletes = ConsolationPoolDao.getSingleAthletes(matchnumber);
                            }
                        }
                        if (tabletype == 4) {
                            if (cat.getTeam().equals("t")) {
                                athletes = DoubleEliminationDao.loadTeamParticipants(matchnumber);
                            } else {
                                athletes = DoubleEliminationDao.loadSingleParticipants(matchnumber);
                            }
                        }
                        // Type 5 uses a second id form, built from the category number.
                        // matchnumber is replaced with it before the point-list query.
                        if (tabletype == 5) {
                            matchnumber = MatchIdCodec.buildSpecialMatchId(mcb.getTableType(), cat.getCategoryNumber(), mcb);
                            if (cat.getTeam().equals("t")) {
                                athletes = PointListDb.getMatchTeamSingle(matchnumber);
                            } else {
                                athletes = PointListDb.getMatchAthleteSingle(matchnumber);
                            }
                        }

                        // The first competitor returned is blue and the second is red. With one
                        // result only blue is filled, and with none both stay defaults. A type
                        // outside 1 to 5 leaves athletes null, so the size check throws and the
                        // empty catch keeps both defaults.
                        if (athletes.size() > 1) {
                            ath2blue = athletes.get(0);
                            ath1red = athletes.get(1);
                        }
                        if (athletes.size() == 1) {
                            ath2blue = athletes.get(0);
                        }
                    } catch (Exception e) {
                    }
                    // AgeGroupFormatter rewrites the category name. If it throws, the raw category
                    // name is used instead. Either result is cached in phaseText for later calls.
                    try {
                        phaseLabel.setText(phase + " " + AgeGroupFormatter.format(cat.getCategoryName(), 2));
                        phaseText=phase + " " + AgeGroupFormatter.format(cat.getCategoryName(), 2);
                    } catch (Exception e) {
                        phaseLabel.setText(phase + " " + cat.getCategoryName());
                        phaseText=phase + " " + cat.getCategoryName();
                    }                    
                    // A side is filled only when it has a registration number above zero or a
                    // non-empty name, so an untouched default leaves its cells blank.
                    if (ath1red.getRegistrationNumber() > 0 || !ath1red.getName().equals("")) {
                        // Team names pass through TeamNameParser.getBeforeBracket. Individual
                        // names use surname-with-initial when the short-first-name setting is
                        // exactly "true", and first name plus surname otherwise. Both then go
                        // through NameCleaner and trim.
                        if (cat.getTeam().equals("t")) {
                            redNameLabel.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(ath1red.getName())).trim());
                        } else {
                            if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                redNameLabel.setText(NameCleaner.clean(Athlete.formatSurnameInitial(ath1red.getName())).trim());
                            } else {
                                redNameLabel.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(ath1red.getName())).trim());
                            }
                        }
                        // The country code from FlagImageLoader names the flag file
                        // images/flags/<code>.gif, scaled smoothly to flagWidth by flagHeight.
                        // Team countries also take the category into account. Any exception here
                        // is swallowed, so the name already set stays on screen.
                        try {
                            if (cat.getTeam().equals("t")) {
                                redCountryLabel.setText(FlagImageLoader.teamCountry(ath1red.getName(), cat));
                                redFlagLabel.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(ath1red.getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
                            } else {
                                redCountryLabel.setText(FlagImageLoader.athleteCountry(ath1red.getName()));
                                redFlagLabel.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(ath1red.getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
                            }
                        } catch (Exception e) {
                        }                        
                    }

                    // Blue is filled by the same rules as red, from the first competitor.
                    if (ath2blue.getRegistrationNumber() > 0 || !ath2blue.getName().equals("")) {
                        if (cat.getTeam().equals("t")) {
                            blueNameLabel.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(ath2blue.getName())).trim());
                        } else {
                            if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                blueNameLabel.setText(NameCleaner.clean(Athlete.formatSurnameInitial(ath2blue.getName())).trim());
                            } else {
                                blueNameLabel.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(ath2blue.getName())).trim());
                            }
                        }
                        try {
                            if (cat.getTeam().equals("t")) {
                                blueCountryLabel.setText(FlagImageLoader.teamCountry(ath2blue.getName(), cat));
                                blueFlagLabel.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(ath2blue.getName(), cat) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
                            } else {
                                blueCountryLabel.setText(FlagImageLoader.athleteCountry(ath2blue.getName()));
                                blueFlagLabel.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(ath2blue.getName()) + ".gif").getImage().getScaledInstance(flagWidth, flagHeight, java.awt.Image.SCALE_SMOOTH)));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // Only logged. Unlike the general handler below, this one does not reset
                // currentMatchId.
                e.printStackTrace();
            } catch (Exception e) {
                // Loading failed: forget the id so the next update tries the load again.
                this.currentMatchId = "";
                e.printStackTrace();
            }
            // Runs on every call. The cached phase gains the current round: phaseText "A B" in
            // round 2 gives "A B Round 2". An empty phaseText leaves the label as it is.
            if (!phaseText.equals("")) {
                phaseLabel.setText(phaseText+" Round " + ma.getAttributes().getRound());
            }
            // Id and timer are rewritten on every call, so they follow the action even when the
            // reload above failed.
            matchIdLabel.setText(ma.getId());
            
            timerLabel.setText(ma.getAttributes().getRoundTime());            
            // On the first update after a match change, clear() has set hasNextMatch false, so the
            // upcoming rows are rebuilt. The new match is already in matchIdLabel at this point,
            // so it is left out of them.
            if (!hasNextMatch) {
                loadNextMatches();
            }  
            // At most one header turns yellow. Round values other than 1, 2 or 3, such as 0, leave
            // all three white.
            resetRoundColors();
            if (ma.getAttributes().getRound() ==1) {
                round1Label.setForeground(new Color(234, 255, 0));
            }
            if (ma.getAttributes().getRound() ==2) {
                round2Label.setForeground(new Color(234, 255, 0));
            }
            if (ma.getAttributes().getRound() ==3) {
                round3Label.setForeground(new Color(234, 255, 0));
            } 
            // Blue shows home wins and red shows away wins, counted by MatchReportWriter from the
            // result bean stored under this match id. Both are set before the poomsae check, which
            // may overwrite them.
            int scorered = 0;
            int scoreblue = 0;
            scoreblue = MatchReportWriter.countHomeWins(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()));
            scorered = MatchReportWriter.countAwayWins(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()));
            redTotalLabel.setText(""+scorered);
            blueTotalLabel.setText(""+scoreblue);
            
            // Poomsae actions have no rounds on this board. The totals show the action and
            // description strings, the headers are blanked, and the phase loses the round suffix
            // added above. Any other type restores R1 to R3, so switching back to a fight brings
            // the headers back.
            if (ma.getType().equals("POOMSAE")) {
                blueTotalLabel.setText(ma.getAttributes().getAction());
                redTotalLabel.setText(ma.getAttributes().getDescription());
                round1Label.setText("");
                round2Label.setText("");
                round3Label.setText("");
                phaseLabel.setText(phaseText);
            } else {
                round1Label.setText("R1");
                round2Label.setText("R2");
                round3Label.setText("R3");
            }
            // Round cells fill step by step. Period i, counted from 0, shows only when the round
            // is above i and the bean holds more than i periods. During round 2 with two periods,
            // R1 and R2 are filled and R3 keeps its previous text.
            if (ma.getAttributes().getRound()>0) {    
                if (MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {
                    if (ma.getAttributes().getRound()>0 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>0) { 
                        int r1red=0;
                        try {
                            // Competitor entry 2 is red and entry 1 is blue. Any lookup failure
                            // leaves 0 in the cell.
                            r1red=(int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2)).getTotalScore();
                        } catch (Exception e) {
                        }
                        // Round 1 shows a negative total as it is. Rounds 2 and 3 below clamp
                        // negatives to 0.
                        redRound1Label.setText(""+r1red);                        
                        int r1blue=0;
                        try {
                            r1blue=(int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1)).getTotalScore();
                        } catch (Exception e) {
                        } 
                        blueRound1Label.setText(""+r1blue);                        
                    }
                    // Same steps for round 2, which needs the round above 1 and at least two
                    // periods.
                    if (ma.getAttributes().getRound()>1 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>1) {
                        int r2red=0;
                        try {
                            r2red=(int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)).getTotalScore();
                            if (r2red<0) r2red=0;
                        } catch (Exception e) {
                        }
                        redRound2Label.setText(""+r2red);
                        int r2blue=0;
                        try {
                            r2blue=(int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)).getTotalScore();
                            if (r2blue<0) r2blue=0;
                        } catch (Exception e) {
                        }
                        blueRound2Label.setText(""+r2blue);
                    }
                    // Same steps for round 3, which needs the round above 2 and at least three
                    // periods.
                    if (ma.getAttributes().getRound()>2 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>2) {
                        int r3red=0;
                        try {
                            r3red=(int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2)).getTotalScore();
                            if (r3red<0) r3red=0;
                        } catch (Exception e) {
                        }
                        redRound3Label.setText(""+r3red);                       
                        int r3blue=0;
                        try {
                            r3blue=(int) (MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1)).getTotalScore();
                            if (r3blue<0) r3blue=0;
                        } catch (Exception e) {
                        }
                        blueRound3Label.setText(""+r3blue);  
                    }
                }                    
            }             
        } else {
            // With no action for this tatami, the current-match cells keep their last values. Only
            // the upcoming rows are rebuilt, on every call, whatever hasNextMatch says.
            loadNextMatches();
        }
    }
    
    /**
     * Collects upcoming matches for this tatami into nextMatches and writes up to three of them
     * into the right-hand rows. The timetable map is keyed by match number as a string, and each
     * value holds the tatami number at index 0 and the start time at index 1. Rows beyond the
     * number found keep their old contents, since only clear() empties them. An exception outside
     * the per-row try is logged and ends the method.
     */
    private void loadNextMatches() {       
        try {
            System.out.println("check if has next matches "+this.tatamiName);
            // nextMatches is rebuilt from scratch, so no entry from an earlier call survives.
            this.nextMatches.clear();
            Vector<Match> mcbv = MatchCallingDb.getVisibleMatches();
            HashMap<String,Vector<String>> dtminfo = MatchCallingDb.getMatchTimetable();
            // With the timetable-order setting exactly "true", each visible match that has a
            // timetable entry first takes its start time from that entry. The list is then sorted
            // by Match's natural ordering. With the setting off, the list keeps the order
            // getVisibleMatches() returned.
            if (AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) {
                for (int i1 = 0; i1 < mcbv.size(); i1++) {
                    if (dtminfo.containsKey(""+mcbv.get(i1).getMatchNumber())) {
                        try {
                            // An entry with fewer than two values throws here and is skipped
                            // quietly, leaving that match's start time as it was.
                            String starttime=dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(1);
                            mcbv.get(i1).setStartTime(starttime);
                        } catch (Exception e) {}
                    }
                }
            }
            if (AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) {
                Collections.sort(mcbv);
            }
            Match mcbnext = null;
            for (int i1 = 0; i1 < mcbv.size(); i1++) {
                // An empty timetable turns off all filtering. Every visible match becomes a
                // candidate, whatever its tatami or date, and even if it is the match now shown.
                if (dtminfo.size()>0) {
                    if (dtminfo.containsKey(""+mcbv.get(i1).getMatchNumber())) {
                        try {
                            // A match is kept only when the entry's tatami parses to a number
                            // above zero equal to this panel's tatami, and its number differs from
                            // matchIdLabel's trimmed text. A non-numeric tatami is logged and that
                            // match skipped. A one-value entry throws an exception this catch does
                            // not take, which ends the whole method.
                            int tataminum=Integer.parseInt(dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(0));
                            String starttime=dtminfo.get(""+mcbv.get(i1).getMatchNumber()).get(1);
                            if (tataminum>0&&tataminum==this.tatamiNumber) {
                                if (!this.matchIdLabel.getText().trim().equals(""+mcbv.get(i1).getMatchNumber())) {
                                    if (AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) {
                                        // With timetable order on, only start times beginning with
                                        // today's date in yyyy-MM-dd form pass, so matches set for
                                        // other days drop out. With it off, the date is not
                                        // checked.
                                        if(starttime.startsWith(DateUtils.formatCurrentDate("yyyy-MM-dd"))) {
                                            mcbv.get(i1).setStartTime(starttime);
                                            this.nextMatches.add(mcbv.get(i1));
                                        }
                                    } else {
                                        mcbv.get(i1).setStartTime(starttime);
                                        this.nextMatches.add(mcbv.get(i1));
                                    }
                                }                                
                            }
                            
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }                            
                    }
                } else {
                    // Without a timetable, candidates keep the visible-match order and their own
                    // start times.
                    this.nextMatches.add(mcbv.get(i1));
                }
            }
            
                // The first three candidates, i1 from 0 to 2, fill the rows with suffixes 1 to 3.
                // nextMatches may hold more matches, but only these reach the board.
                if (this.nextMatches.size()>0) {
                    // show at most the next three matches
                    for (int i1 = 0; i1< this.nextMatches.size() && i1<=2; i1++) {                        
                        mcbnext=this.nextMatches.get(i1);
                        // These lookups sit outside the per-row try, so a failure here ends the
                        // loop for the remaining rows as well.
                        CategoryInfo cat = CategoryDao3.findByNumber(mcbnext.getCatId());
                        CompetitionSettings catevent=CategoryDao2.loadCategory(cat.getCategoryNumber());
                        int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
                        // Here the query is chosen from the match's raw table type, not from the
                        // parsed type update() uses. Types 3 and 4 use pool results, 0 and 1 the
                        // main results, 6 the consolation pool and 7 the point list. Any other
                        // type leaves athletes null, and the row shows only number and phase.
                        String matchid = MatchIdCodec.buildMatchIdFromCategory(mcbnext.getTableType(), cat, mcbnext);                          
                        ArrayList<Athlete> athletes=null;
                        try {
                            if (mcbnext.getTableType()==3||mcbnext.getTableType()==4) {
                                if (cat.getTeam().equals("t")) {                            
                                    athletes = PoolResultQueries.loadTeamAthletes(matchid);
                                } else {                            
                                    athletes = PoolResultQueries.loadIndividualAthletes(matchid);                            
                                }
                            }
                            
                            if (mcbnext.getTableType()==0||mcbnext.getTableType()==1) {
                                if (cat.getTeam().equals("t")) {                            
                                    athletes = ResultQueries2.loadTeamsByMatch(matchid);
                                } else {                            
                                    athletes = ResultQueries2.loadIndividualsByMatch(matchid);                            
                                }
                            }                                                    
                            if (mcbnext.getTableType()==6) {
                                if (cat.getTeam().equals("t")) {                            
                                    athletes = ConsolationPoolDao.getTeamAthletes(matchid);
                                } else {                            
                                    athletes = ConsolationPoolDao.getSingleAthletes(matchid);                            
                                }
                                if (athletes.size()>1) {
                                    // Puts the competitor with sort order 1 first. The pair is
                                    // swapped when the first has order 2 or the second has order
                                    // 1, so orders [2, 1, 3] become [1, 2, 3].
                                    if (athletes.get(0).getSortOrder()==2||athletes.get(1).getSortOrder()==1) {
                                        Collections.swap(athletes, 0, 1);
                                    }
                                }
                                // Then only the first two are kept, rebuilding the same list
                                // object, so [1, 2, 3] becomes [1, 2].
                                if (athletes.size()>1) {
                                    Athlete ath1 = athletes.get(0);
                                    Athlete ath2 = athletes.get(1);
                                    athletes.clear();
                                    athletes.add(ath1);
                                    athletes.add(ath2);
                                }
                            }
                            if (mcbnext.getTableType()==7) {
                                // Type 7 replaces the id with the special form built from the
                                // category number before querying the point list.
                                matchid=MatchIdCodec.buildSpecialMatchId(mcbnext.getTableType(), cat.getCategoryNumber(), mcbnext);
                                if (cat.getTeam().equals("t")) {
                                    athletes=PointListDb.getMatchTeamSingle(matchid);
                                } else {
                                    athletes=PointListDb.getMatchAthleteSingle(matchid);
                                }
                            }
                            // With two or more competitors, index 0 goes to blue and index 1 to
                            // red. Extra entries from queries other than type 6 are ignored.
                            if (athletes!=null && athletes.size()>1) {
                                System.out.println("found next match "+athletes.get(0).getName());
                                // Any row that reaches the display step sets hasNextMatch, which
                                // stops update() calling this method until clear() runs.
                                this.hasNextMatch=true;
                                if (i1==0) {
                                    nextMatchNumberLabel1.setText(""+mcbnext.getMatchNumber());
                                    // The phase cell joins WTPhaseHelper's phase and the formatted
                                    // category with " - ", using the same pool count as update().
                                    nextPhaseLabel1.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+" - "+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                    
                                    // Country, flag and name follow the same team and
                                    // short-first-name rules as the current-match rows. A flag
                                    // lookup failure here has no catch of its own, so the per-row
                                    // catch ends this row partly filled.
                                    if (cat.getTeam().equals("t")) {
                                        nextBlueCountryLabel1.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                        nextBlueFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    } else {                                
                                        nextBlueCountryLabel1.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                        nextBlueFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));                            
                                    }                            
                                    if (cat.getTeam().equals("t")) {
                                        nextBlueNameLabel1.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                    } else {
                                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                            nextBlueNameLabel1.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                        } else {
                                            nextBlueNameLabel1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                        }
                                    }
                                    
                                    if (cat.getTeam().equals("t")) {
                                        nextRedCountryLabel1.setText(FlagImageLoader.teamCountry(athletes.get(1).getName(), cat));
                                        nextRedFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(1).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    } else {
                                        nextRedCountryLabel1.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
                                        nextRedFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    }
                                    if (cat.getTeam().equals("t")) {
                                        nextRedNameLabel1.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
                                    } else {
                                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                            nextRedNameLabel1.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(1).getName())).trim());
                                        } else {
                                            nextRedNameLabel1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
                                        }
                                    }
                                } 
                                
                                // Row 2 repeats row 1's steps with the suffix-2 labels.
                                if (i1==1) {
                                    nextMatchNumberLabel2.setText(""+mcbnext.getMatchNumber());
                                    nextPhaseLabel2.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+" - "+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                    
                                    if (cat.getTeam().equals("t")) {
                                        nextBlueCountryLabel2.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                        nextBlueFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    } else {                                
                                        nextBlueCountryLabel2.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                        nextBlueFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));                            
                                    }                            
                                    if (cat.getTeam().equals("t")) {
                                        nextBlueNameLabel2.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                    } else {
                                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                            nextBlueNameLabel2.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                        } else {
                                            nextBlueNameLabel2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                        }
                                    }
                                    
                                    if (cat.getTeam().equals("t")) {
                                        nextRedCountryLabel2.setText(FlagImageLoader.teamCountry(athletes.get(1).getName(), cat));
                                        nextRedFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(1).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    } else {
                                        nextRedCountryLabel2.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
                                        nextRedFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    }
                                    if (cat.getTeam().equals("t")) {
                                        nextRedNameLabel2.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
                                    } else {
                                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                            nextRedNameLabel2.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(1).getName())).trim());
                                        } else {
                                            nextRedNameLabel2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
                                        }
                                    }
                                }  
                                // Row 3 does the same with the suffix-3 labels, and there is no
                                // fourth row.
                                if (i1==2) {
                                    nextMatchNumberLabel3.setText(""+mcbnext.getMatchNumber());
                                    nextPhaseLabel3.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+" - "+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                    
                                    if (cat.getTeam().equals("t")) {
                                        nextBlueCountryLabel3.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                        nextBlueFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    } else {                                
                                        nextBlueCountryLabel3.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                        nextBlueFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));                            
                                    }                            
                                    if (cat.getTeam().equals("t")) {
                                        nextBlueNameLabel3.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                    } else {
                                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                            nextBlueNameLabel3.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                        } else {
                                            nextBlueNameLabel3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                        }
                                    }
                                    
                                    if (cat.getTeam().equals("t")) {
                                        nextRedCountryLabel3.setText(FlagImageLoader.teamCountry(athletes.get(1).getName(), cat));
                                        nextRedFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(1).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    } else {
                                        nextRedCountryLabel3.setText(FlagImageLoader.athleteCountry(athletes.get(1).getName()));
                                        nextRedFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(1).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                    }
                                    if (cat.getTeam().equals("t")) {
                                        nextRedNameLabel3.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(1).getName())).trim());
                                    } else {
                                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                            nextRedNameLabel3.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(1).getName())).trim());
                                        } else {
                                            nextRedNameLabel3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(1).getName())).trim());
                                        }
                                    }
                                }  
                            } else {
                                // only one competitor known yet
                                if (athletes!=null && athletes.size()>0) {
                                    System.out.println("found next match "+athletes.get(0).getName());
                                    this.hasNextMatch=true;
                                    if (i1==0) {
                                        nextMatchNumberLabel1.setText(""+mcbnext.getMatchNumber());
                                        nextPhaseLabel1.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+" - "+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                        // Team branches set country, flag and name together, and
                                        // individual branches apply the short-first-name setting
                                        // to the name only.
                                        if (athletes.get(0).getSortOrder()==1) {
                                            if (cat.getTeam().equals("t")) {
                                                nextBlueCountryLabel1.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                                nextBlueFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                nextBlueNameLabel1.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                            } else {                                
                                                nextBlueCountryLabel1.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                                nextBlueFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));                            
                                                if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                                    nextBlueNameLabel1.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                                } else {
                                                    nextBlueNameLabel1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                                }
                                            }
                                            nextRedCountryLabel1.setText("");
                                            nextRedFlagLabel1.setIcon(null);
                                            nextRedNameLabel1.setText("");
                                        }
                                        if (athletes.get(0).getSortOrder()==2) {
                                            nextBlueCountryLabel1.setText("");
                                            nextBlueFlagLabel1.setIcon(null);
                                            nextBlueNameLabel1.setText("");
                                            if (cat.getTeam().equals("t")) {
                                                nextRedCountryLabel1.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                                nextRedFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                nextRedNameLabel1.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                            } else {                                
                                                nextRedCountryLabel1.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                                nextRedFlagLabel1.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));                            
                                                if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                                    nextRedNameLabel1.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                                } else {
                                                    nextRedNameLabel1.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                                }
                                            }                                            
                                        }
                                    }
                                    // Row 2 applies the same sort-order rule to its own labels.
                                    if (i1==1) {
                                        nextMatchNumberLabel2.setText(""+mcbnext.getMatchNumber());
                                        nextPhaseLabel2.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+" - "+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                        if (athletes.get(0).getSortOrder()==1) {
                                            if (cat.getTeam().equals("t")) {
                                                nextBlueCountryLabel2.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                                nextBlueFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                nextBlueNameLabel2.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                            } else {                                
                                                nextBlueCountryLabel2.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                                nextBlueFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                                    nextBlueNameLabel2.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                                } else {
                                                    nextBlueNameLabel2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                                }
                                            }
                                            nextRedCountryLabel2.setText("");
                                            nextRedFlagLabel2.setIcon(null);
                                            nextRedNameLabel2.setText("");
                                        }
                                        if (athletes.get(0).getSortOrder()==2) {
                                            nextBlueCountryLabel2.setText("");
                                            nextBlueFlagLabel2.setIcon(null);
                                            nextBlueNameLabel2.setText("");
                                            if (cat.getTeam().equals("t")) {
                                                nextRedCountryLabel2.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                                nextRedFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                nextRedNameLabel2.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                            } else {                                
                                                nextRedCountryLabel2.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                                nextRedFlagLabel2.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));        
                                                if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                                    nextRedNameLabel2.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                                } else {
                                                    nextRedNameLabel2.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                                }
                                            }                                            
                                        }
                                    }
                                    // Row 3 applies the same sort-order rule to its own labels.
                                    if (i1==2) {
                                        nextMatchNumberLabel3.setText(""+mcbnext.getMatchNumber());
                                        nextPhaseLabel3.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+" - "+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                        if (athletes.get(0).getSortOrder()==1) {
                                            if (cat.getTeam().equals("t")) {
                                                nextBlueCountryLabel3.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                                nextBlueFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                nextBlueNameLabel3.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                            } else {                                
                                                nextBlueCountryLabel3.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                                nextBlueFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                                    nextBlueNameLabel3.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                                } else {
                                                    nextBlueNameLabel3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                                }
                                            }
                                            nextRedCountryLabel3.setText("");
                                            nextRedFlagLabel3.setIcon(null);
                                            nextRedNameLabel3.setText("");
                                        }
                                        if (athletes.get(0).getSortOrder()==2) {
                                            nextBlueCountryLabel3.setText("");
                                            nextBlueFlagLabel3.setIcon(null);
                                            nextBlueNameLabel3.setText("");
                                            if (cat.getTeam().equals("t")) {
                                                nextRedCountryLabel3.setText(FlagImageLoader.teamCountry(athletes.get(0).getName(), cat));
                                                nextRedFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.teamCountry(athletes.get(0).getName(), cat) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));
                                                nextRedNameLabel3.setText(NameCleaner.clean(TeamNameParser.getBeforeBracket(athletes.get(0).getName())).trim());
                                            } else {                                
                                                nextRedCountryLabel3.setText(FlagImageLoader.athleteCountry(athletes.get(0).getName()));
                                                nextRedFlagLabel3.setIcon(new ImageIcon(new ImageIcon("images/flags/" + FlagImageLoader.athleteCountry(athletes.get(0).getName()) + ".gif").getImage().getScaledInstance(this.flagWidth, this.flagHeight, java.awt.Image.SCALE_SMOOTH)));        
                                                if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                                                    nextRedNameLabel3.setText(NameCleaner.clean(Athlete.formatSurnameInitial(athletes.get(0).getName())).trim());
                                                } else {
                                                    nextRedNameLabel3.setText(NameCleaner.clean(Athlete.formatFirstNameSurname(athletes.get(0).getName())).trim());
                                                }
                                            }                                            
                                        }
                                    }

                                } else {
                                    // With no competitors yet, or a table type without a query
                                    // here, the row still counts as found. It shows only number
                                    // and phase, joined by <br> instead of " - ".
                                    this.hasNextMatch=true;
                                    if (i1==0) {                                        
                                        nextMatchNumberLabel1.setText(""+mcbnext.getMatchNumber());
                                        nextPhaseLabel1.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+ AgeGroupFormatter.format(cat.getCategoryName(), 2));
                                    }
                                    if (i1==1) {                                        
                                        nextMatchNumberLabel2.setText(""+mcbnext.getMatchNumber());
                                        nextPhaseLabel2.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+ AgeGroupFormatter.format(cat.getCategoryName(), 2));                                    
                                    }
                                    if (i1==2) {                                        
                                        nextMatchNumberLabel3.setText(""+mcbnext.getMatchNumber());
                                        nextPhaseLabel3.setText(WTPhaseHelper.getPhase(MatchIdCodec.getPhaseCode(mcbnext, poolscount))+"<br>"+ AgeGroupFormatter.format(cat.getCategoryName(), 2));                                    
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } 
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
