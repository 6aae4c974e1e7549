/*
 * Draws a full-screen head-to-head scoreboard window and refreshes it from the live match state
 * kept by the main frame. The constructor places every label and photo panel at fixed pixel
 * positions over a background image, with the blue competitor on the left and red on the right.
 * Each updateMatch call finds the MatchAction for this monitor's tatami. When its id differs from
 * currentMatchId, the display is cleared and names, category and photos or flags are loaded once
 * from the database. Every call then rewrites scores, time, round, penalties, SC counts and
 * per-round points from the action and its result bean, and clearDisplay empties currentMatchId so
 * that the next update reloads everything.
 */
package org.belrerio.set.scoreboard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchresult.MatchReportWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.swing.extensions.ImagePanel;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;

/**
 *  This scoreboard serves the wt headtohead match mode.
 */

public class HeadToHeadScoreboard extends JFrame{
	/**
	 * for serialization
	 */
	private static final long serialVersionUID = 27837456119497782L;

	private JPanel  					contentPanel;
	private JLabel 						redNameLabel;
	private JLabel 						blueNameLabel;
	private JLabel 						categoryLabel;
	private JLabel 	 					matchLabel;
	private JLabel  					matchNumberLabel;
	/**
	 * Home and away values sit on opposite halves: the home labels start at x 464 on the blue side
	 * and the away labels at x 1114 or 1124 on the red side, so home is shown as blue and away as
	 * red.
	 */
	private JLabel  					awayScoreLabel;
	private JLabel  					homeScoreLabel;
	private JLabel  					roundTimeLabel;
	private JLabel  					roundLabel;
	private JLabel						round1Label;	
	private JLabel 						round1RedLabel;
	private JLabel 						round1BlueLabel;
	private JLabel						round2Label;
	private JLabel						round2RedLabel;
	private JLabel						round2BlueLabel;
	private JLabel						round3Label;
	private JLabel						round3RedLabel;
	private JLabel						round3BlueLabel;
	private JLabel 						scLabel;
	private JLabel						scoreRedLabel;
	private JLabel						scoreBlueLabel;
	private JLabel						awayGamJeomLabel;
	private JLabel						homeGamJeomLabel;
	private JLabel						awayPenaltiesLabel;
	private JLabel						homePenaltiesLabel;
	/**
	 * Photo panels for the two sides; clearDisplay and updateMatch pick their picture through
	 * setId or loadPhotoFile.
	 */
	private org.belrerio.set.gui.PhotoPanel2 			redCompetitor;
	private org.belrerio.set.gui.PhotoPanel2			blueCompetitor;
	
	/**
	 * current match
	 */
	private String currentMatchId = "";

	/**
	 * Builds the whole layout for a fixed 1920 by 1080 design, so every setBounds below is in
	 * pixels of that design; the frame is shown at the end with placeholder texts until
	 * clearDisplay or updateMatch rewrites them.
	 */
	public HeadToHeadScoreboard(){
		setBounds(0, 0, 1920, 1080);
		
		contentPanel = new JPanel();
		this.setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout());
		
		ImagePanel panel1 = new ImagePanel(new ImageIcon("images/wt/headtohead-blue-red.png").getImage());
		panel1.setBounds(854, 36, -1, -1);
		contentPanel.add(panel1, BorderLayout.CENTER);
		// With a null layout, children keep exactly the bounds given to them, so each component
		// added below needs its own setBounds or it has zero size and does not appear.
		panel1.setLayout(null);
		
		/** RED NAME */
		redNameLabel = new JLabel("RED NAME");
		// The red name takes the right 450 pixels (1470 to 1920) above the red photo; the blue
		// name mirrors it at x 0.
		redNameLabel.setBounds(1470, 0, 450, 116);
		redNameLabel.setForeground(Color.WHITE);
		redNameLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		redNameLabel.setHorizontalAlignment(JLabel.CENTER);
		redNameLabel.setVerticalAlignment(JLabel.CENTER);
		redNameLabel.setOpaque(false);
		panel1.add(redNameLabel);
		
		/** BLUE NAME */
		blueNameLabel = new JLabel("BLUE NAME");
		blueNameLabel.setVerticalAlignment(SwingConstants.CENTER);
		blueNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		blueNameLabel.setForeground(Color.WHITE);
		blueNameLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		blueNameLabel.setBounds(0, 0, 450, 116);
		blueNameLabel.setOpaque(false);
		panel1.add(blueNameLabel);
		
		/** CATEGORY NAME */
		categoryLabel = new JLabel("CATEGORY NAME");
		categoryLabel.setVerticalAlignment(SwingConstants.CENTER);
		categoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		categoryLabel.setForeground(Color.WHITE);
		categoryLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		// The category fills the strip between the two name boxes, from x 454 to 1473.
		categoryLabel.setBounds(454, 0, 1019, 116);
		categoryLabel.setOpaque(false);
		panel1.add(categoryLabel);
		
		/** MATCH NUMBER */
		matchLabel = new JLabel("Match");
		matchLabel.setVerticalAlignment(SwingConstants.CENTER);
		matchLabel.setHorizontalAlignment(SwingConstants.CENTER);
		matchLabel.setForeground(Color.WHITE);
		matchLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		matchLabel.setBounds(814, 116, 300, 70);
		matchLabel.setOpaque(false);
		panel1.add(matchLabel);
		
		/** MATCH NUMBER NUMBER */
		matchNumberLabel = new JLabel("Matchnumber");
		matchNumberLabel.setVerticalAlignment(SwingConstants.CENTER);
		matchNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
		matchNumberLabel.setForeground(Color.WHITE);
		matchNumberLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		matchNumberLabel.setBounds(814, 186, 300, 70);
		matchNumberLabel.setOpaque(false);
		panel1.add(matchNumberLabel);
		
		/** SCORE AWAY */
		awayScoreLabel = new JLabel("0");
		awayScoreLabel.setVerticalAlignment(SwingConstants.CENTER);
		awayScoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		awayScoreLabel.setForeground(Color.WHITE);
		// The 250-point font is sized to the 520-pixel-high score boxes on both sides.
		awayScoreLabel.setFont(new Font("Dialog", Font.BOLD, 250));
		awayScoreLabel.setBounds(1124, 116, 340, 520);
		awayScoreLabel.setOpaque(false);
		panel1.add(awayScoreLabel);
		
		/** SCORE HOME */
		homeScoreLabel = new JLabel("0");
		homeScoreLabel.setVerticalAlignment(SwingConstants.CENTER);
		homeScoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		homeScoreLabel.setForeground(Color.WHITE);
		homeScoreLabel.setFont(new Font("Dialog", Font.BOLD, 250));
		homeScoreLabel.setBounds(464, 116, 349, 520);
		homeScoreLabel.setOpaque(false);
		panel1.add(homeScoreLabel);
		
		/** ROUND TIME */
		roundTimeLabel = new JLabel("0:00");
		roundTimeLabel.setVerticalAlignment(SwingConstants.CENTER);
		roundTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Only the round time is drawn in black; every other label is white.
		roundTimeLabel.setForeground(Color.BLACK);
		roundTimeLabel.setFont(new Font("Dialog", Font.BOLD, 99));
		roundTimeLabel.setBounds(814, 256, 300, 160);
		roundTimeLabel.setOpaque(false);
		panel1.add(roundTimeLabel);
		
		/** ROUND */
		roundLabel = new JLabel("Round 3");
		roundLabel.setVerticalAlignment(SwingConstants.CENTER);
		roundLabel.setHorizontalAlignment(SwingConstants.CENTER);
		roundLabel.setForeground(Color.WHITE);
		roundLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		roundLabel.setBounds(814, 420, 300, 70);
		roundLabel.setOpaque(false);
		panel1.add(roundLabel);
		
		/** ROUND 1 TITLE */
		round1Label = new JLabel("R1");
		round1Label.setVerticalAlignment(SwingConstants.CENTER);
		round1Label.setHorizontalAlignment(SwingConstants.CENTER);
		round1Label.setForeground(Color.WHITE);
		round1Label.setFont(new Font("Dialog", Font.BOLD, 40));
		// Each round row has its title at x 925, the blue value to its left at x 824 and the red
		// value to its right at x 992; rows sit at y 491, 572 and 650, and the SC row at 721.
		round1Label.setBounds(925, 491, 68, 70);
		round1Label.setOpaque(false);
		panel1.add(round1Label);	
		
		/** RED SCORE 1 */
		round1RedLabel = new JLabel("0");
		round1RedLabel.setVerticalAlignment(SwingConstants.CENTER);
		round1RedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round1RedLabel.setForeground(Color.WHITE);
		round1RedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round1RedLabel.setBounds(992, 491, 100, 70);
		round1RedLabel.setOpaque(false);
		panel1.add(round1RedLabel);
		
		/** BLUE SCORE 1 */
		round1BlueLabel = new JLabel("0");
		round1BlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		round1BlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round1BlueLabel.setForeground(Color.WHITE);
		round1BlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round1BlueLabel.setBounds(824, 491, 100, 70);
		round1BlueLabel.setOpaque(false);
		panel1.add(round1BlueLabel);
		
		/** ROUND 2 TITLE */
		round2Label = new JLabel("R2");
		round2Label.setVerticalAlignment(SwingConstants.CENTER);
		round2Label.setHorizontalAlignment(SwingConstants.CENTER);
		round2Label.setForeground(Color.WHITE);
		round2Label.setFont(new Font("Dialog", Font.BOLD, 40));
		round2Label.setBounds(925, 572, 68, 70);
		round2Label.setOpaque(false);
		panel1.add(round2Label);	
		
		/** RED SCORE 2 */
		round2RedLabel = new JLabel("0");
		round2RedLabel.setVerticalAlignment(SwingConstants.CENTER);
		round2RedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round2RedLabel.setForeground(Color.WHITE);
		round2RedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round2RedLabel.setBounds(992, 572, 100, 70);
		round2RedLabel.setOpaque(false);
		panel1.add(round2RedLabel);
		
		/** BLUE SCORE 2 */
		round2BlueLabel = new JLabel("0");
		round2BlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		round2BlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round2BlueLabel.setForeground(Color.WHITE);
		round2BlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round2BlueLabel.setBounds(824, 572, 100, 70);
		round2BlueLabel.setOpaque(false);
		panel1.add(round2BlueLabel);
		
		/** ROUND 3 TITLE */
		round3Label = new JLabel("R3");
		round3Label.setVerticalAlignment(SwingConstants.CENTER);
		round3Label.setHorizontalAlignment(SwingConstants.CENTER);
		round3Label.setForeground(Color.WHITE);
		round3Label.setFont(new Font("Dialog", Font.BOLD, 40));
		round3Label.setBounds(925, 650, 68, 70);
		round3Label.setOpaque(false);
		panel1.add(round3Label);	
		
		/** RED SCORE 3 */
		round3RedLabel = new JLabel("0");
		round3RedLabel.setVerticalAlignment(SwingConstants.CENTER);
		round3RedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round3RedLabel.setForeground(Color.WHITE);
		round3RedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round3RedLabel.setBounds(992, 650, 100, 70);
		round3RedLabel.setOpaque(false);
		panel1.add(round3RedLabel);
		
		/** BLUE SCORE 3 */
		round3BlueLabel = new JLabel("0");
		round3BlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		round3BlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round3BlueLabel.setForeground(Color.WHITE);
		round3BlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round3BlueLabel.setBounds(824, 650, 100, 70);
		round3BlueLabel.setOpaque(false);
		panel1.add(round3BlueLabel);
		
		/** SC LABEL*/
		scLabel = new JLabel("SC");
		scLabel.setVerticalAlignment(SwingConstants.CENTER);
		scLabel.setHorizontalAlignment(SwingConstants.CENTER);
		scLabel.setForeground(Color.WHITE);
		scLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		scLabel.setBounds(925, 721, 68, 70);
		scLabel.setOpaque(false);
		panel1.add(scLabel);	
		
		/** RED SCORECARD - SC */
		scoreRedLabel = new JLabel("0");
		scoreRedLabel.setVerticalAlignment(SwingConstants.CENTER);
		scoreRedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		scoreRedLabel.setForeground(Color.WHITE);
		scoreRedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		scoreRedLabel.setBounds(992, 721, 100, 70);
		scoreRedLabel.setOpaque(false);
		panel1.add(scoreRedLabel);
		
		/** BLUE SCORECARD - SC */
		scoreBlueLabel = new JLabel("0");
		scoreBlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		scoreBlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		scoreBlueLabel.setForeground(Color.WHITE);
		scoreBlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		scoreBlueLabel.setBounds(824, 721, 100, 70);
		scoreBlueLabel.setOpaque(false);
		panel1.add(scoreBlueLabel);
		
		/** GAM-JEOM RED */
		awayGamJeomLabel = new JLabel("GAM-JEOM");
		awayGamJeomLabel.setVerticalAlignment(SwingConstants.CENTER);
		awayGamJeomLabel.setHorizontalAlignment(SwingConstants.CENTER);
		awayGamJeomLabel.setForeground(Color.WHITE);
		awayGamJeomLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		// The GAM-JEOM captions sit above the penalty counts at y 698 and are not rewritten by any
		// method here.
		awayGamJeomLabel.setBounds(1114, 647, 349, 46);
		awayGamJeomLabel.setOpaque(false);
		panel1.add(awayGamJeomLabel);
		
		/** GAM-JEOM BLUE */
		homeGamJeomLabel = new JLabel("GAM-JEOM");
		homeGamJeomLabel.setVerticalAlignment(SwingConstants.CENTER);
		homeGamJeomLabel.setHorizontalAlignment(SwingConstants.CENTER);
		homeGamJeomLabel.setForeground(Color.WHITE);
		homeGamJeomLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		homeGamJeomLabel.setBounds(464, 647, 349, 46);
		homeGamJeomLabel.setOpaque(false);
		panel1.add(homeGamJeomLabel);
		
		/** PENALTIES RED */
		awayPenaltiesLabel = new JLabel("0");
		awayPenaltiesLabel.setVerticalAlignment(SwingConstants.CENTER);
		awayPenaltiesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		awayPenaltiesLabel.setForeground(Color.WHITE);
		awayPenaltiesLabel.setFont(new Font("Dialog", Font.BOLD, 80));
		awayPenaltiesLabel.setBounds(1114, 698, 349, 87);
		awayPenaltiesLabel.setOpaque(false);
		panel1.add(awayPenaltiesLabel);
		
		/** PENALTIES BLUE */
		homePenaltiesLabel = new JLabel("0");
		homePenaltiesLabel.setVerticalAlignment(SwingConstants.CENTER);
		homePenaltiesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		homePenaltiesLabel.setForeground(Color.WHITE);
		homePenaltiesLabel.setFont(new Font("Dialog", Font.BOLD, 80));
		homePenaltiesLabel.setBounds(464, 698, 349, 87);
		homePenaltiesLabel.setOpaque(false);
		panel1.add(homePenaltiesLabel);
		
		/** RED COMPETITOR */
		redCompetitor = new org.belrerio.set.gui.PhotoPanel2("type_competitor", 0);
		// Both photo panels are created with id 0, the same id clearDisplay sets when resetting
		// them.
		redCompetitor.setBounds(1463, 116, 455, 688);
		redCompetitor.setPreferredSize(new Dimension(450, 675));
		panel1.add(redCompetitor);
		
		/** BLUE COMPETITOR */
		blueCompetitor = new org.belrerio.set.gui.PhotoPanel2("type_competitor", 0);
		blueCompetitor.setBounds(0, 116, 460, 688);
		blueCompetitor.setPreferredSize(new Dimension(450, 675));
		panel1.add(blueCompetitor);
		
		// Maximize on External Screen
		ScreenUtils.maximizeOnExternalScreen(this);

		// Closing the window only hides it, so the frame and its labels remain and can be shown
		// again.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				HeadToHeadScoreboard.this.setVisible(false);
			}
		});
		// setUndecorated must run while the frame is not yet displayable, which is why it precedes
		// setVisible(true); on a displayable frame it throws IllegalComponentStateException.
		this.setUndecorated(true);
		this.setVisible(true);
	}
	
	/**
	 * Re-applies the external-screen maximization that the constructor already performs once.
	 */
	public void center() {
		ScreenUtils.maximizeOnExternalScreen(this);
	}
	
	/**
	 * Reset all screen elements
	 */
	public void clearDisplay() {
		// Emptying the id makes the next updateMatch treat whatever match is active as new and
		// reload names and photos.
		currentMatchId = "";
		redNameLabel.setText("");
		blueNameLabel.setText("");
		categoryLabel.setText("");
		matchNumberLabel.setText("");
		awayScoreLabel.setText("0");
		homeScoreLabel.setText("0");
		roundTimeLabel.setText("0:00");
		// Main scores return to 0 while per-round and SC values go blank, so rounds not yet
		// reached stay empty; the captions Match, R1 to R3, SC and GAM-JEOM keep their text.
		roundLabel.setText("Round 1");
		round1RedLabel.setText("");
		round2RedLabel.setText("");
		round3RedLabel.setText("");
		round1BlueLabel.setText("");
		round2BlueLabel.setText("");
		round3BlueLabel.setText("");
		scoreRedLabel.setText("");
		scoreBlueLabel.setText("");
		awayPenaltiesLabel.setText("");
		homePenaltiesLabel.setText("");
		// Resets both photo panels to id 0, the id they were created with.
		redCompetitor.setId(0);
		blueCompetitor.setId(0);
	}
	
	/**
	 * Meant to be called repeatedly; when no MatchAction is registered for this monitor's tatami,
	 * nothing changes and the screen keeps its last contents.
	 */
	public void updateMatch() {
		// The tatami number comes from the configured monitor name and is the key into the main
		// frame's match-action map.
		int tataminum = TatamiParser.parseTatamiNumber(org.belrerio.set.W.settings.AppSettings.getMonitorName());
		
		if(org.belrerio.set.main.MainFrame.getInstance().getMatchActions().containsKey(tataminum)) { // if there exists a matchaction at that tatami number
			MatchAction ma = org.belrerio.set.main.MainFrame.getInstance().getMatchActions().get(tataminum);
			// first start and set the competitors names and possible images
			try {
				// Only a change of match id triggers the database work below; repeated calls for
				// the same match skip it and refresh only the live values.
				if(! currentMatchId.equals(ma.getId())) { // if a new match
					clearDisplay();
					System.out.println("HTHD Load Data...");
					// The id is stored before the lookups, so if a lookup throws, this match is
					// not loaded again until another id arrives or clearDisplay runs. The id must
					// parse as an integer; a non-numeric id throws NumberFormatException, which
					// the outer catch prints, leaving the display cleared.
					currentMatchId = ma.getId();
					// find the Competitors data and update image file and text info
					
					Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));
					org.belrerio.set.model2.CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByNumber(mcb.getCatId());
					// These empty athletes are what the name and photo steps see whenever the
					// loading below fails or finds fewer than two entries.
					Athlete ath1red = new Athlete();
					Athlete ath2blue = new Athlete();
					
					// now find out how many pools are calculated/used in the category to be able to generate a correct match ID
					int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					// The pool count feeds getPhaseCode, whose result becomes the prefix of the
					// category label.
					String phase = MatchIdCodec.getPhaseCode(mcb, poolscount);
					ArrayList<Athlete> athletes = null;
					// The match number string is built from the category and match, and its table
					// type is then read back from it to choose the loader below.
					String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
					int tabletype = MatchIdCodec.parseTableType(matchnumber);
					
					// Table types 1 to 5 each have a team loader, used when the category's team
					// flag equals "t", and an individual loader; any other type leaves athletes
					// null, so size() throws and the empty catch keeps the empty athletes.
					try {
						if(tabletype == 1) { // PLAYOFF
							if(cat.getTeam().equals("t")) {
								athletes = ResultQueries2.loadTeamsByMatch(matchnumber);
							} else {
								athletes = ResultQueries2.loadIndividualsByMatch(matchnumber);
							}
						}
						if(tabletype == 2) { // POOL
							if(cat.getTeam().equals("t")) {
								athletes = PoolResultQueries.loadTeamAthletes(matchnumber);
							} else {
								athletes = PoolResultQueries.loadIndividualAthletes(matchnumber);
							}
						}
						if(tabletype == 3) { // CONSOLATION POOLS
							if(cat.getTeam().equals("t")) {
								athletes = ConsolationPoolDao.getTeamAthletes(matchnumber);
							} else {
								athletes = ConsolationPoolDao.getSingleAthletes(matchnumber);
							}
						}
						if(tabletype == 4) { // DOUBLE ELIMINATION 
							if(cat.getTeam().equals("t")) {
								athletes = DoubleEliminationDao.loadTeamParticipants(matchnumber);
							} else {
								athletes = DoubleEliminationDao.loadSingleParticipants(matchnumber);
							}
						}
						if(tabletype == 5) { // POINTLISTS
							if(cat.getTeam().equals("t")) {
								athletes = PointListDb.getMatchTeams(matchnumber);
							} else {
								athletes = PointListDb.getMatchAthletes(matchnumber);
							}
						}
						// With at least two entries the pair is ordered by sort order: if the
						// first has sort order 2 or the second has sort order 1 they are swapped,
						// so [2, 1] becomes [1, 2]. Index 0 then goes to blue and index 1 to red,
						// while a single entry leaves both sides empty.
						if(athletes.size() > 1) {
							if(athletes.size() > 1) {
								if(athletes.get(0).getSortOrder()==2 || athletes.get(1).getSortOrder()==1) {
									Collections.swap(athletes, 0, 1);
								}
							}
							ath2blue = athletes.get(0);
							ath1red = athletes.get(1);
						} 
					} catch (Exception e) { }
				
					try {
						// The age-group formatted name is tried first; if formatting throws, the
						// raw category name is shown with the same phase prefix.
						categoryLabel.setText(phase + " " + AgeGroupFormatter.format(cat.getCategoryName(), 2));
					} catch (Exception e) {
						categoryLabel.setText(phase + " " + cat.getCategoryName());  
					}
					
					// now the right photo file or flag
					if(ath1red.getRegistrationNumber() > 0) {
						// Only an athlete with a positive registration number is shown; the name
						// is reduced to surname plus initial, spacing is cleaned and outer blanks
						// are trimmed.
						redNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath1red.getName())).trim());
						// Photo choice order: the photo keyed by registration number, else a flag
						// gif named by the first three characters of the wkfId when that id is
						// longer than three characters and the file exists, else setId with the
						// registration number anyway.
						if(redCompetitor.hasPhoto("" + ath1red.getRegistrationNumber())) {
							redCompetitor.setId(ath1red.getRegistrationNumber()); // the photo id is the registration number
						} else {
							// WT flag if not none
							if(!ath1red.getWkfId().equals("") && ath1red.getWkfId().length() > 3 && FileUtils2.fileExists("images/flags/" + ath1red.getWkfId().substring(0,3) + ".gif"))
							{
								redCompetitor.loadPhotoFile("images/flags/" + ath1red.getWkfId().substring(0,3) + ".gif");
							} else {
								redCompetitor.setId(ath1red.getRegistrationNumber()); // the photo id is the registration number
							}
						}	
					}
					// Same name and photo selection for the blue side, using its own photo panel.
					if(ath2blue.getRegistrationNumber() > 0) {
						blueNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath2blue.getName())).trim());
						if(blueCompetitor.hasPhoto("" + ath2blue.getRegistrationNumber())) {
							blueCompetitor.setId(ath2blue.getRegistrationNumber());
						} else {
							if(!ath2blue.getWkfId().equals("") && ath2blue.getWkfId().length() > 3 && FileUtils2.fileExists("images/flags/" +  ath2blue.getWkfId().substring(0,3) + ".gif"))
							{
								blueCompetitor.loadPhotoFile("images/flags/" + ath2blue.getWkfId().substring(0,3) + ".gif");
							} else {
								blueCompetitor.setId(ath2blue.getRegistrationNumber()); // the photo id is the registration number
							}
						}	
					} 
				} 
					
			} catch (NumberFormatException e) {e.printStackTrace();}
			
			// then update the match data
			matchNumberLabel.setText(ma.getId());
			// From here on every call refreshes the live values, whether or not the match was new,
			// with home scores and penalties on the blue left side and away values on the red
			// right side.
			roundTimeLabel.setText(ma.getAttributes().getRoundTime());
			roundLabel.setText("Round " + ma.getAttributes().getRound());
			awayScoreLabel.setText("" + ma.getAttributes().getScore().getAway());
			homeScoreLabel.setText("" + ma.getAttributes().getScore().getHome());
			awayPenaltiesLabel.setText("" + ma.getAttributes().getPenalties().getAway());
			homePenaltiesLabel.setText("" + ma.getAttributes().getPenalties().getHome());
			// SC cards
			int scorered = 0;
			int scoreblue = 0;
			
			// SC counts come from the result bean stored under the match id: home wins go to the
			// blue label and away wins to the red label.
			scoreblue = MatchReportWriter.countHomeWins(org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()));
			scorered = MatchReportWriter.countAwayWins(org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()));
			scoreRedLabel.setText("" + (scorered));
			scoreBlueLabel.setText("" + (scoreblue));
			
			// and now set the period points in rounds 1 - 3
			if(ma.getAttributes().getRound() > 0 && org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {
				// Per-round points appear only once the round counter is above zero and a result
				// bean exists; each later round also needs its period recorded, so round 3 needs
				// round above 2 and at least three periods. Rounds 2 and 3 below rely on the outer
				// containsKey check for the bean.
				if(ma.getAttributes().getRound() > 0  && org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 0) {
					
					/** QUARTER ROUND 1 RED SCORE */
					int r1red = 0;
					try {
						// Period 0 holds round 1; competitor entry 2 is read as red and entry 1 as
						// blue, and any exception on the way, such as a missing entry, leaves the
						// value at 0.
						r1red = (int) (org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2)).getTotalScore();
					} catch (Exception e) { }
					
					// Round 1 shows the total as read, including a negative value, while rounds 2
					// and 3 below raise negatives to 0.
					round1RedLabel.setText("" + r1red);
	
					/** QUARTER ROUND 1 BLUE SCORE */
					int r1blue = 0;
					try {
						r1blue = (int) (org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1)).getTotalScore();
					} catch (Exception e) { }
					
					round1BlueLabel.setText("" + r1blue);
				}
				/** QUARTER ROUND 2 */
				if (ma.getAttributes().getRound()>1 && org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>1){
										
					/** QUARTER ROUND 2 RED SCORE */
					int r2red = 0;
					try {
						// Period index 1 is round 2, read through the same red and blue entries as
						// round 1; a negative total such as -3 is shown as 0.
						r2red = (int) (org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)).getTotalScore();
						if(r2red<0){
							r2red=0;
						}
					} catch (Exception e) { }
					
					round2RedLabel.setText("" + r2red);
					
					/** QUARTER ROUND 2 BLUE SCORE */
					int r2blue = 0;
					try {
						r2blue = (int) (org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)).getTotalScore();
						if(r2blue<0){
							r2blue=0;
						}
					} catch (Exception e) { }
					
					round2BlueLabel.setText("" + r2blue);
				}
				/** QUARTER ROUND 3 */
				if (ma.getAttributes().getRound()>2 && org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size()>2){	
					
					/** QUARTER ROUND 3 RED SCORE */
					int r3red = 0;
					try {
						// Period index 2 is round 3, with negatives shown as 0 as in round 2.
						r3red = (int) (org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2)).getTotalScore();
						if(r3red<0){
							r3red=0;
						}
					} catch (Exception e) { }
					
					round3RedLabel.setText("" + r3red);

					/** QUARTER ROUND 3 BLUE SCORE */
					int r3blue = 0;
					try {
						r3blue = (int) (org.belrerio.set.main.MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1)).getTotalScore();
						if(r3blue<0){
							r3blue=0;
						}
					} catch (Exception e) { }
					
					round3BlueLabel.setText("" + r3blue);
				}
			}	
		}
	}
	
}
