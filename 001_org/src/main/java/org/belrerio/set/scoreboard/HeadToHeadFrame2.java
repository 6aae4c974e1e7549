/*
 * Shows a full-screen head-to-head scoreboard for one tatami on a 1920x1080 background image, with
 * absolutely positioned labels for both competitors' names, pictures, category, match number,
 * clock, round, scores, per-round scores and penalties. The tatami number comes from the
 * configured monitor name, and loadMatch reads that tatami's live MatchAction from the MainFrame
 * singleton. When the action's match id changes, loadMatch resets the display and reloads names,
 * category and pictures from the database. On every call it then copies the clock, round, scores
 * and penalties, and derives per-round scores from the stored result periods. The red side is
 * filled from the away values and the blue side from the home values.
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

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.gui.PhotoPanel2;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.swing.extensions.ImagePanel;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.W.settings.AppSettings;

public class HeadToHeadFrame2 extends JFrame {

	private static final long serialVersionUID = 27837456119497782L;

	/**
	 * Root content pane; its only child is the background image panel, placed in the BorderLayout
	 * centre.
	 */
	private JPanel contentPanel;

	private JLabel redNameLabel;
	private JLabel blueNameLabel;

	private JLabel categoryLabel;
	private JLabel matchLabel;
	private JLabel matchNumberLabel;

	private JLabel redScoreLabel;
	private JLabel blueScoreLabel;
	private JLabel timeLabel;
	private JLabel roundLabel;

	private JLabel round1Label;
	private JLabel round1RedScore;
	private JLabel round1BlueScore;

	private JLabel round2Label;
	private JLabel round2RedScore;
	private JLabel round2BlueScore;

	private JLabel round3Label;
	private JLabel round3RedScore;
	private JLabel round3BlueScore;

	private JLabel gamLabel;
	private JLabel gamRedScore;
	private JLabel gamBlueScore;
	private JLabel gamJeomLeftLabel;
	private JLabel gamJeomRightLabel;
	private JLabel redPenaltiesLabel;
	private JLabel bluePenaltiesLabel;

	private PhotoPanel2 redFlagPanel;
	private PhotoPanel2 blueFlagPanel;

	/**
	 * Id of the match whose names, category and pictures are on screen. The empty string means
	 * none is loaded, so the first loadMatch call with a non-empty id triggers a full load, and
	 * reset() sets it back to empty.
	 */
	private String currentMatchId = "";

	/**
	 * Builds the fixed layout in screen pixels. A 116-pixel top band holds the red name (x 0-450),
	 * the category (454-1473) and the blue name (1470-1920). Below it are the red picture and
	 * score on the left, the match number, clock, round and per-round rows in the centre column,
	 * and the blue score and picture on the right. The texts given here are placeholders that
	 * reset() and loadMatch() replace.
	 */
	public HeadToHeadFrame2() {
		setBounds(0, 0, 1920, 1080);
		contentPanel = new JPanel();
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout());

		ImagePanel panel = new ImagePanel(new ImageIcon("images/wt/headtohead_para.png").getImage());
		panel.setBounds(854,36,-1,-1);
		contentPanel.add(panel, BorderLayout.CENTER);
		// A null layout means each child's setBounds coordinates are used exactly as given, in the
		// image panel's own pixel space.
		panel.setLayout(null);

		redNameLabel = new JLabel("RED NAME");
		redNameLabel.setBounds(0, 0, 450, 116);
		panel.add(redNameLabel);
		redNameLabel.setForeground(Color.WHITE);
		redNameLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		redNameLabel.setHorizontalAlignment(JLabel.CENTER);
		redNameLabel.setVerticalAlignment(JLabel.CENTER);
		redNameLabel.setOpaque(false);

		blueNameLabel = new JLabel("BLUE NAME");
		blueNameLabel.setVerticalAlignment(JLabel.CENTER);
		blueNameLabel.setHorizontalAlignment(JLabel.CENTER);
		blueNameLabel.setForeground(Color.WHITE);
		blueNameLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		blueNameLabel.setBounds(1470, 0, 450, 116);
		blueNameLabel.setOpaque(false);
		panel.add(blueNameLabel);

		categoryLabel = new JLabel("CATEGORY NAME");
		categoryLabel.setVerticalAlignment(JLabel.CENTER);
		categoryLabel.setHorizontalAlignment(JLabel.CENTER);
		categoryLabel.setForeground(Color.WHITE);
		categoryLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		categoryLabel.setBounds(454, 0, 1019, 116);
		categoryLabel.setOpaque(false);
		panel.add(categoryLabel);

		matchLabel = new JLabel("Match");
		matchLabel.setVerticalAlignment(JLabel.CENTER);
		matchLabel.setHorizontalAlignment(JLabel.CENTER);
		matchLabel.setForeground(Color.WHITE);
		matchLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		matchLabel.setBounds(814, 116, 300, 70);
		matchLabel.setOpaque(false);
		panel.add(matchLabel);

		matchNumberLabel = new JLabel("Matchnumber");
		matchNumberLabel.setVerticalAlignment(JLabel.CENTER);
		matchNumberLabel.setHorizontalAlignment(JLabel.CENTER);
		matchNumberLabel.setForeground(Color.WHITE);
		matchNumberLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		matchNumberLabel.setBounds(814, 186, 300, 70);
		matchNumberLabel.setOpaque(false);
		panel.add(matchNumberLabel);

		// The 250-point font is sized against this 349 by 520 box; loadMatch replaces the
		// placeholder with the live away score.
		redScoreLabel = new JLabel("1");
		redScoreLabel.setVerticalAlignment(JLabel.CENTER);
		redScoreLabel.setHorizontalAlignment(JLabel.CENTER);
		redScoreLabel.setForeground(Color.WHITE);
		redScoreLabel.setFont(new Font("Dialog", Font.BOLD, 250));
		redScoreLabel.setBounds(464, 116, 349, 520);
		redScoreLabel.setOpaque(false);
		panel.add(redScoreLabel);

		blueScoreLabel = new JLabel("10");
		blueScoreLabel.setVerticalAlignment(JLabel.CENTER);
		blueScoreLabel.setHorizontalAlignment(JLabel.CENTER);
		blueScoreLabel.setForeground(Color.WHITE);
		blueScoreLabel.setFont(new Font("Dialog", Font.BOLD, 250));
		blueScoreLabel.setBounds(1124, 116, 340, 520);
		blueScoreLabel.setOpaque(false);
		panel.add(blueScoreLabel);

		// The clock is the only label drawn in black. It sits in the centre column between the
		// match number (y 186-256) and the round label (y 420-490).
		timeLabel = new JLabel("0:00");
		timeLabel.setVerticalAlignment(JLabel.CENTER);
		timeLabel.setHorizontalAlignment(JLabel.CENTER);
		timeLabel.setForeground(Color.BLACK);
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 99));
		timeLabel.setBounds(814, 256, 300, 160);
		timeLabel.setOpaque(false);
		panel.add(timeLabel);

		roundLabel = new JLabel("Round 3");
		roundLabel.setVerticalAlignment(JLabel.CENTER);
		roundLabel.setHorizontalAlignment(JLabel.CENTER);
		roundLabel.setForeground(Color.WHITE);
		roundLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		roundLabel.setBounds(814, 420, 300, 70);
		roundLabel.setOpaque(false);
		panel.add(roundLabel);

		// Per-round rows use three centre columns: red value at x 824, row caption at x 925 and
		// blue value at x 992. Round 1 sits at y 491 and the GR row at y 572.
		round1Label = new JLabel("R1");
		round1Label.setVerticalAlignment(JLabel.CENTER);
		round1Label.setHorizontalAlignment(JLabel.CENTER);
		round1Label.setForeground(Color.WHITE);
		round1Label.setFont(new Font("Dialog", Font.BOLD, 40));
		round1Label.setBounds(925, 491, 68, 70);
		round1Label.setOpaque(false);
		panel.add(round1Label);

		round1RedScore = new JLabel("0");
		round1RedScore.setVerticalAlignment(JLabel.CENTER);
		round1RedScore.setHorizontalAlignment(JLabel.CENTER);
		round1RedScore.setForeground(Color.WHITE);
		round1RedScore.setFont(new Font("Dialog", Font.BOLD, 40));
		round1RedScore.setBounds(824, 491, 100, 70);
		round1RedScore.setOpaque(false);
		panel.add(round1RedScore);

		round1BlueScore = new JLabel("0");
		round1BlueScore.setVerticalAlignment(JLabel.CENTER);
		round1BlueScore.setHorizontalAlignment(JLabel.CENTER);
		round1BlueScore.setForeground(Color.WHITE);
		round1BlueScore.setFont(new Font("Dialog", Font.BOLD, 40));
		round1BlueScore.setBounds(992, 491, 100, 70);
		round1BlueScore.setOpaque(false);
		panel.add(round1BlueScore);

		round2Label = new JLabel("R2");
		round2RedScore = new JLabel("0");
		round2BlueScore = new JLabel("0");
		round3Label = new JLabel("R3");
		round3RedScore = new JLabel("0");
		round3BlueScore = new JLabel("0");

		gamLabel = new JLabel("GR");
		gamLabel.setVerticalAlignment(JLabel.CENTER);
		gamLabel.setHorizontalAlignment(JLabel.CENTER);
		gamLabel.setForeground(Color.WHITE);
		gamLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		gamLabel.setBounds(925, 572, 68, 70);
		panel.add(gamLabel);

		gamRedScore = new JLabel("0");
		gamRedScore.setVerticalAlignment(JLabel.CENTER);
		gamRedScore.setHorizontalAlignment(JLabel.CENTER);
		gamRedScore.setForeground(Color.WHITE);
		gamRedScore.setFont(new Font("Dialog", Font.BOLD, 40));
		gamRedScore.setBounds(824, 572, 100, 70);
		gamRedScore.setOpaque(false);
		panel.add(gamRedScore);

		gamBlueScore = new JLabel("0");
		gamBlueScore.setVerticalAlignment(JLabel.CENTER);
		gamBlueScore.setHorizontalAlignment(JLabel.CENTER);
		gamBlueScore.setForeground(Color.WHITE);
		gamBlueScore.setFont(new Font("Dialog", Font.BOLD, 40));
		gamBlueScore.setBounds(992, 572, 100, 70);
		gamBlueScore.setOpaque(false);
		panel.add(gamBlueScore);

		// These are captions above the penalty counts. The counts below them are rewritten from
		// the live penalties on every loadMatch call, with red on the left and blue on the right.
		gamJeomLeftLabel = new JLabel("GAM-JEOM");
		gamJeomLeftLabel.setVerticalAlignment(JLabel.CENTER);
		gamJeomLeftLabel.setHorizontalAlignment(JLabel.CENTER);
		gamJeomLeftLabel.setForeground(Color.WHITE);
		gamJeomLeftLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		gamJeomLeftLabel.setBounds(464, 647, 349, 46);
		gamJeomLeftLabel.setOpaque(false);
		panel.add(gamJeomLeftLabel);

		gamJeomRightLabel = new JLabel("GAM-JEOM");
		gamJeomRightLabel.setVerticalAlignment(JLabel.CENTER);
		gamJeomRightLabel.setHorizontalAlignment(JLabel.CENTER);
		gamJeomRightLabel.setForeground(Color.WHITE);
		gamJeomRightLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		gamJeomRightLabel.setBounds(1114, 647, 349, 46);
		gamJeomRightLabel.setOpaque(false);
		panel.add(gamJeomRightLabel);

		redPenaltiesLabel = new JLabel("0");
		redPenaltiesLabel.setVerticalAlignment(JLabel.CENTER);
		redPenaltiesLabel.setHorizontalAlignment(JLabel.CENTER);
		redPenaltiesLabel.setForeground(Color.WHITE);
		redPenaltiesLabel.setFont(new Font("Dialog", Font.BOLD, 80));
		redPenaltiesLabel.setBounds(464, 698, 349, 87);
		redPenaltiesLabel.setOpaque(false);
		panel.add(redPenaltiesLabel);

		bluePenaltiesLabel = new JLabel("0");
		bluePenaltiesLabel.setVerticalAlignment(JLabel.CENTER);
		bluePenaltiesLabel.setHorizontalAlignment(JLabel.CENTER);
		bluePenaltiesLabel.setForeground(Color.WHITE);
		bluePenaltiesLabel.setFont(new Font("Dialog", Font.BOLD, 80));
		bluePenaltiesLabel.setBounds(1114, 698, 349, 87);
		bluePenaltiesLabel.setOpaque(false);
		panel.add(bluePenaltiesLabel);

		// The red picture fills the left column under the name band and the blue picture fills the
		// right. For each side, loadMatch chooses between an athlete photo and a country flag.
		redFlagPanel = new PhotoPanel2("type_competitor",0);
		redFlagPanel.setBounds(0, 116, 460, 688);
		redFlagPanel.setPreferredSize(new Dimension(450, 675));
		panel.add(redFlagPanel);

		blueFlagPanel = new PhotoPanel2("type_competitor",0);
		blueFlagPanel.setBounds(1463, 116, 455, 688);
		blueFlagPanel.setPreferredSize(new Dimension(450, 675));
		panel.add(blueFlagPanel);

		// Moves and sizes the frame onto the external screen before it is shown; reposition()
		// repeats the same placement later.
		ScreenUtils.maximizeOnExternalScreen(this);
		// Closing only hides the frame, so the same instance and its labels remain available to be
		// shown again.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});

		// setUndecorated has to come before setVisible, because Swing throws
		// IllegalComponentStateException when decoration is changed on a displayable frame.
		setUndecorated(true);
		setVisible(true);

	}

	/**
	 * Re-applies the external-screen placement that the constructor performs.
	 */
	public void reposition() {
		ScreenUtils.maximizeOnExternalScreen(this);
	}

	/**
	 * Clears all match-specific text and puts the scores and penalties at 0, the clock at 0:00 and
	 * the round at Round 1. It also sets both picture panels to id 0. Clearing currentMatchId
	 * makes the next loadMatch reload the static data.
	 */
	public void reset() {
		this.currentMatchId = "";
		redNameLabel.setText("");
		blueNameLabel.setText("");
		categoryLabel.setText("");
		matchNumberLabel.setText("");
		redScoreLabel.setText("0");
		blueScoreLabel.setText("0");
		timeLabel.setText("0:00");
		roundLabel.setText("Round 1");
		round1RedScore.setText("");
		round2RedScore.setText("");
		round3RedScore.setText("");
		round1BlueScore.setText("");
		round2BlueScore.setText("");
		round3BlueScore.setText("");
		gamRedScore.setText("");
		gamBlueScore.setText("");
		redPenaltiesLabel.setText("0");
		bluePenaltiesLabel.setText("0");
		redFlagPanel.setId(0);
		blueFlagPanel.setId(0);
	}

	public void loadMatch() {
		// The tatami number parsed from the monitor name is the key into MainFrame's MatchAction
		// map. If no action is stored under that key, the method changes nothing.
		int tataminum = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
		if (MainFrame.getInstance().getMatchActions().containsKey(tataminum)) {
			MatchAction ma = MainFrame.getInstance().getMatchActions().get(tataminum);
			try {
				// reset() runs first and clears currentMatchId. The new id is then stored before
				// any lookup, so a load that fails is not retried on later calls for the same id.
				if (!currentMatchId.equals(ma.getId())) {
					reset();
					System.out.println("HTHD Load Data...");
					currentMatchId = ma.getId();
					// The action id is parsed as an integer match key. A non-numeric id throws
					// NumberFormatException, which is caught at the end of this block; the live
					// values below are still written afterwards.
					Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));
					CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
					Athlete ath1red = new Athlete();
					Athlete ath2blue = new Athlete();
					// The pool count for this category in the current event feeds the phase code,
					// which is shown before the category name.
					int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					String phase = MatchIdCodec.getPhaseCode(mcb, poolscount);

					ArrayList<Athlete> athletes = null;
					
					// The table type is parsed from the match number built here, and it selects
					// the loader. Types 1 to 5 map to ResultQueries2, PoolResultQueries,
					// ConsolationPoolDao, DoubleEliminationDao and PointListDb, each using its
					// team variant when the category's team flag is "t".
					String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
					int tabletype = MatchIdCodec.parseTableType(matchnumber);
					
					
					// Any exception in this block is swallowed, including the one thrown by the
					// size check when the table type is outside 1 to 5 and the list stays null. In
					// that case both sides keep the empty Athlete objects created above.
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
						if (tabletype == 5) {
							if (cat.getTeam().equals("t")) {
								athletes = PointListDb.getMatchTeams(matchnumber);
							} else {
								athletes = PointListDb.getMatchAthletes(matchnumber);
							}
						}
						// With two or more entries, the pair is swapped when the first has sort
						// order 2 or the second has sort order 1. Index 0 then becomes blue and
						// index 1 red. Example: [A sort 2, B sort 1] becomes [B, A], so B is blue
						// and A is red.
						if (athletes.size() > 1) {
							if ((athletes.size() > 1) && ((athletes.get(0).getSortOrder() == 2) || (athletes.get(1).getSortOrder() == 1))) {
								Collections.swap(athletes, 0, 1);
							}

							ath2blue = athletes.get(0);
							ath1red = athletes.get(1);
						}
					} catch (Exception e1) {}

					try{
					    // If AgeGroupFormatter throws, the raw category name is shown instead,
					    // still prefixed by the phase code.
					    categoryLabel.setText(phase + " " + AgeGroupFormatter.format(cat.getCategoryName(), 2));
					}catch(Exception x){
						categoryLabel.setText(phase + " " + cat.getCategoryName());
					}
					// A side is filled only when its athlete has a positive registration number;
					// otherwise its name stays empty from reset(). For the picture, an existing
					// photo for that number is used first. Failing that, a flag is loaded when the
					// WKF id is longer than three characters and images/flags/<first three
					// characters>.gif exists; for example, id ABCD12 loads images/flags/ABC.gif.
					// Otherwise the panel is set to the number anyway.
					if (ath1red.getRegistrationNumber() > 0) {
						redNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath1red.getName())).trim());
						if (this.redFlagPanel.hasPhoto("" + ath1red.getRegistrationNumber())) {
							this.redFlagPanel.setId(ath1red.getRegistrationNumber());
						} else if (!ath1red.getWkfId().equals("") && ath1red.getWkfId().length() > 3 && FileUtils2.fileExists("images/flags/" + ath1red.getWkfId().substring(0, 3) + ".gif")) {
							this.redFlagPanel.loadPhotoFile("images/flags/" + ath1red.getWkfId().substring(0, 3) + ".gif");
						} else {
							this.redFlagPanel.setId(ath1red.getRegistrationNumber());
						}
					}
					// Applies the same photo-then-flag choice to the blue athlete, who is taken
					// from list index 0.
					if (ath2blue.getRegistrationNumber() > 0) {
						blueNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath2blue.getName())).trim());
						if (this.blueFlagPanel.hasPhoto("" + ath2blue.getRegistrationNumber())) {
							this.blueFlagPanel.setId(ath2blue.getRegistrationNumber());
						} else if (!ath2blue.getWkfId().equals("") && ath2blue.getWkfId().length() > 3 && FileUtils2.fileExists("images/flags/" + ath2blue.getWkfId().substring(0, 3) + ".gif")) {
							this.blueFlagPanel.loadPhotoFile("images/flags/" + ath2blue.getWkfId().substring(0, 3) + ".gif");
						} else {
							this.blueFlagPanel.setId(ath2blue.getRegistrationNumber());
						}
					}
				}
			} catch (NumberFormatException e) {
				// Only NumberFormatException is caught here; other exceptions from the database
				// lookups above propagate out of loadMatch.
				e.printStackTrace();
			}
			// These values are written on every call, whether or not the match changed, so the
			// clock, round and counters follow the live action.
			matchNumberLabel.setText(ma.getId());
			timeLabel.setText(ma.getAttributes().getRoundTime());
			roundLabel.setText("Round " + ma.getAttributes().getRound());
			redScoreLabel.setText("" + ma.getAttributes().getScore().getAway());
			blueScoreLabel.setText("" + ma.getAttributes().getScore().getHome());
			redPenaltiesLabel.setText("" + ma.getAttributes().getPenalties().getAway());
			bluePenaltiesLabel.setText("" + ma.getAttributes().getPenalties().getHome());
			// Per-round scores come from the result bean stored under the match id, reading
			// competitor index 2 for red and index 1 for blue. A failed lookup or cast leaves the
			// value at 0. Only the row for the round before the current one is written, and
			// earlier rows keep their text until reset().
			if(ma.getAttributes().getRound() > 0){
				if(MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())){
					// The round 1 score is period 0's total taken as it is, and it requires at
					// least two periods.
					if((ma.getAttributes().getRound() == 2) && (MainFrame.getInstance().getMatchResultBeans().get(ma.getId())).getPeriods().size() > 1) {
						int r1red = 0;
						try {
							r1red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2).getTotalScore();
						} catch(Exception ex) {}
						round1RedScore.setText("" + r1red);
					    int r1blue = 0;
						try {
							r1blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1).getTotalScore();						
						} catch(Exception ex) {}
						round1BlueScore.setText("" + r1blue);
					}
					// Round 2 subtracts period 0's total from period 1's, treating the totals as
					// cumulative, and clamps negatives to 0. Example: red totals of 5 and then 12
					// give 7, while 12 and then 10 give 0.
					if((ma.getAttributes().getRound() == 3) && (MainFrame.getInstance().getMatchResultBeans().get(ma.getId())).getPeriods().size() > 2) {
						int r2red = 0;
						try {
							r2red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2).getTotalScore() - (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2).getTotalScore();
							if(r2red < 0){
								r2red=0;
							}
						} catch(Exception ex) {}
						round2RedScore.setText("" + r2red);
					    int r2blue = 0;
						try {
							r2blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1).getTotalScore() - (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1).getTotalScore();						
							if(r2blue < 0){
								r2blue=0;
							}
						} catch(Exception ex) {}
						round2BlueScore.setText("" + r2blue);
					}
					// Round 3 subtracts period 1's total from period 2's in the same way, and
					// requires at least four periods while the current round is 4.
					if((ma.getAttributes().getRound() == 4) && (MainFrame.getInstance().getMatchResultBeans().get(ma.getId())).getPeriods().size() > 3) {
						int r3red = 0;
						try {
							r3red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2).getTotalScore() - (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2).getTotalScore();
							if(r3red < 0){
								r3red=0;
							}
						} catch(Exception ex) {}						
						round3RedScore.setText("" + r3red);
					    int r3blue = 0;
						try {
							r3blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1).getTotalScore() - (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1).getTotalScore();						
							if(r3blue < 0){
								r3blue=0;
							}
						} catch(Exception ex) {}
						round3BlueScore.setText("" + r3blue);
					}
				}
			}
			
		}
	}
}
