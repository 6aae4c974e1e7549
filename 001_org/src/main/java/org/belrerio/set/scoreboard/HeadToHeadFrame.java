/*
 * Shows a full-screen head-to-head scoreboard for one tatami: an undecorated 1920x1080 frame whose
 * labels and two picture panels sit at fixed pixel positions on a background image. The
 * constructor builds and shows the layout, and loadMatch is then called to pull the current match
 * for this monitor's tatami from the MainFrame match-action map. When that match id differs from
 * currentMatchId, the display is cleared through resetDisplay and the names, category, phase and
 * photos or flags are loaded once from the database. The clock, round, scores and penalties are
 * rewritten on every call, and per-round scores come from the stored result beans' period totals.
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

import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.gui.PhotoPanel2;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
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
import org.belrerio.set.W.settings.AppSettings;

public class HeadToHeadFrame extends JFrame {

	private static final long serialVersionUID = 27837456119497782L;
	private JPanel mainPanel;
	private JLabel redNameLabel;
	private JLabel blueNameLabel;
	private JLabel categoryLabel;
	private JLabel matchLabel;
	private JLabel matchNumberLabel;
	private JLabel redScoreLabel;
	private JLabel blueScoreLabel;
	private JLabel timeLabel;
	private JLabel roundLabel;

	/**
	 * Round grid: for each of R1, R2, R3 and GR there is a caption label at x 925, with a red
	 * value at x 824 on its left and a blue value at x 992 on its right, in rows at y 491, 572,
	 * 650 and 721.
	 */
	private JLabel round1Label;
	private JLabel round1RedLabel;
	private JLabel round1BlueLabel;
	private JLabel round2Label;
	private JLabel round2RedLabel;
	private JLabel round2BlueLabel;
	private JLabel round3Label;
	private JLabel round3RedLabel;
	private JLabel round3BlueLabel;
	private JLabel grLabel;
	private JLabel grRedLabel;
	private JLabel grBlueLabel;

	private JLabel redCaptionLabel;
	private JLabel blueCaptionLabel;
	private JLabel redPenaltiesLabel;
	private JLabel bluePenaltiesLabel;
	/**
	 * Picture panels beside each name; loadMatch makes each show either a photo keyed by
	 * registration number or a flag image.
	 */
	private PhotoPanel2 redFlagPanel;
	private PhotoPanel2 blueFlagPanel;

	/**
	 * Id of the match whose static data is on screen; empty means none, so the first loadMatch
	 * call with a non-empty id loads everything. resetDisplay clears it again.
	 */
	private String currentMatchId = "";

	/**
	 * Create the frame.
	 */
	@SuppressWarnings("serial")
	public HeadToHeadFrame() {
		// Fixed 1920x1080 canvas; every child below is placed in these absolute pixel coordinates.
		setBounds(0, 0, 1920, 1080);
		mainPanel = new JPanel();
		setContentPane(mainPanel);
		mainPanel.setLayout(new BorderLayout());

		ImagePanel panel = new ImagePanel(
				new ImageIcon("images/wt/headtohead.png").getImage());

		panel.setBounds(854, 36, -1, -1);
		mainPanel.add(panel, BorderLayout.CENTER);
		// A null layout makes each label's setBounds its final position on the background image.
		panel.setLayout(null);

		// Top row, 116 pixels high: red name on the left (x 0 to 450), category in the middle (x
		// 454 to 1473), blue name on the right (x 1470 to 1920).
		redNameLabel = new JLabel("RED NAME");
		redNameLabel.setBounds(0, 0, 450, 116);
		panel.add(redNameLabel);
		redNameLabel.setForeground(Color.WHITE);
		redNameLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		redNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redNameLabel.setVerticalAlignment(SwingConstants.CENTER);
		redNameLabel.setOpaque(false);

		blueNameLabel = new JLabel("BLUE NAME");
		blueNameLabel.setVerticalAlignment(SwingConstants.CENTER);
		blueNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		blueNameLabel.setForeground(Color.WHITE);
		blueNameLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		blueNameLabel.setBounds(1470, 0, 450, 116);
		blueNameLabel.setOpaque(false);
		panel.add(blueNameLabel);

		categoryLabel = new JLabel("CATEGORY NAME");
		categoryLabel.setVerticalAlignment(SwingConstants.CENTER);
		categoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		categoryLabel.setForeground(Color.WHITE);
		categoryLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		categoryLabel.setBounds(454, 0, 1019, 116);
		categoryLabel.setOpaque(false);
		panel.add(categoryLabel);

		// Centre column at x 814, 300 wide: the match caption, match number, clock and current
		// round are stacked downward.
		matchLabel = new JLabel("Match");
		matchLabel.setVerticalAlignment(SwingConstants.CENTER);
		matchLabel.setHorizontalAlignment(SwingConstants.CENTER);
		matchLabel.setForeground(Color.WHITE);
		matchLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		matchLabel.setBounds(814, 116, 300, 70);
		matchLabel.setOpaque(false);
		panel.add(matchLabel);

		matchNumberLabel = new JLabel("Matchnumber");
		matchNumberLabel.setVerticalAlignment(SwingConstants.CENTER);
		matchNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
		matchNumberLabel.setForeground(Color.WHITE);
		matchNumberLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		matchNumberLabel.setBounds(814, 186, 300, 70);
		matchNumberLabel.setOpaque(false);
		panel.add(matchNumberLabel);

		// Large 250-point scores, red on the left at x 464 and blue on the right at x 1124; these
		// initial texts are overwritten by resetDisplay or loadMatch.
		redScoreLabel = new JLabel("1");
		redScoreLabel.setVerticalAlignment(SwingConstants.CENTER);
		redScoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redScoreLabel.setForeground(Color.WHITE);
		redScoreLabel.setFont(new Font("Dialog", Font.BOLD, 250));
		redScoreLabel.setBounds(464, 116, 349, 520);
		redScoreLabel.setOpaque(false);
		panel.add(redScoreLabel);

		blueScoreLabel = new JLabel("10");
		blueScoreLabel.setVerticalAlignment(SwingConstants.CENTER);
		blueScoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		blueScoreLabel.setForeground(Color.WHITE);
		blueScoreLabel.setFont(new Font("Dialog", Font.BOLD, 250));
		blueScoreLabel.setBounds(1124, 116, 340, 520);
		blueScoreLabel.setOpaque(false);
		panel.add(blueScoreLabel);

		// The clock is the only black text and is drawn at 99 points.
		timeLabel = new JLabel("0:00");
		timeLabel.setVerticalAlignment(SwingConstants.CENTER);
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeLabel.setForeground(Color.BLACK);
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 99));
		timeLabel.setBounds(814, 256, 300, 160);
		timeLabel.setOpaque(false);
		panel.add(timeLabel);

		roundLabel = new JLabel("Round 3");
		roundLabel.setVerticalAlignment(SwingConstants.CENTER);
		roundLabel.setHorizontalAlignment(SwingConstants.CENTER);
		roundLabel.setForeground(Color.WHITE);
		roundLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		roundLabel.setBounds(814, 420, 300, 70);
		roundLabel.setOpaque(false);
		panel.add(roundLabel);

		// Round 1 row; the same three-label pattern repeats for R2, R3 and GR, with only the y
		// coordinate changed.
		round1Label = new JLabel("R1");
		round1Label.setVerticalAlignment(SwingConstants.CENTER);
		round1Label.setHorizontalAlignment(SwingConstants.CENTER);
		round1Label.setForeground(Color.WHITE);
		round1Label.setFont(new Font("Dialog", Font.BOLD, 40));
		round1Label.setBounds(925, 491, 68, 70);
		round1Label.setOpaque(false);
		panel.add(round1Label);

		round1RedLabel = new JLabel("0");
		round1RedLabel.setVerticalAlignment(SwingConstants.CENTER);
		round1RedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round1RedLabel.setForeground(Color.WHITE);
		round1RedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round1RedLabel.setBounds(824, 491, 100, 70);
		round1RedLabel.setOpaque(false);
		panel.add(round1RedLabel);

		round1BlueLabel = new JLabel("0");
		round1BlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		round1BlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round1BlueLabel.setForeground(Color.WHITE);
		round1BlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round1BlueLabel.setBounds(992, 491, 100, 70);
		round1BlueLabel.setOpaque(false);
		panel.add(round1BlueLabel);

		round2Label = new JLabel("R2");
		round2Label.setVerticalAlignment(SwingConstants.CENTER);
		round2Label.setHorizontalAlignment(SwingConstants.CENTER);
		round2Label.setForeground(Color.WHITE);
		round2Label.setFont(new Font("Dialog", Font.BOLD, 40));
		round2Label.setBounds(925, 572, 68, 70);
		round2Label.setOpaque(false);
		panel.add(round2Label);

		round2RedLabel = new JLabel("0");
		round2RedLabel.setVerticalAlignment(SwingConstants.CENTER);
		round2RedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round2RedLabel.setForeground(Color.WHITE);
		round2RedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round2RedLabel.setBounds(824, 572, 100, 70);
		round2RedLabel.setOpaque(false);
		panel.add(round2RedLabel);

		round2BlueLabel = new JLabel("0");
		round2BlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		round2BlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round2BlueLabel.setForeground(Color.WHITE);
		round2BlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round2BlueLabel.setBounds(992, 572, 100, 70);
		round2BlueLabel.setOpaque(false);
		panel.add(round2BlueLabel);

		round3Label = new JLabel("R3");
		round3Label.setVerticalAlignment(SwingConstants.CENTER);
		round3Label.setHorizontalAlignment(SwingConstants.CENTER);
		round3Label.setForeground(Color.WHITE);
		round3Label.setFont(new Font("Dialog", Font.BOLD, 40));
		round3Label.setBounds(925, 650, 68, 70);
		round3Label.setOpaque(false);
		panel.add(round3Label);

		round3RedLabel = new JLabel("0");
		round3RedLabel.setVerticalAlignment(SwingConstants.CENTER);
		round3RedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round3RedLabel.setForeground(Color.WHITE);
		round3RedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round3RedLabel.setBounds(824, 650, 100, 70);
		round3RedLabel.setOpaque(false);
		panel.add(round3RedLabel);

		round3BlueLabel = new JLabel("0");
		round3BlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		round3BlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		round3BlueLabel.setForeground(Color.WHITE);
		round3BlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		round3BlueLabel.setBounds(992, 650, 100, 70);
		round3BlueLabel.setOpaque(false);
		panel.add(round3BlueLabel);

		grLabel = new JLabel("GR");
		grLabel.setVerticalAlignment(SwingConstants.CENTER);
		grLabel.setHorizontalAlignment(SwingConstants.CENTER);
		grLabel.setForeground(Color.WHITE);
		grLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		grLabel.setBounds(925, 721, 68, 70);
		grLabel.setOpaque(false);
		panel.add(grLabel);

		grRedLabel = new JLabel("0");
		grRedLabel.setVerticalAlignment(SwingConstants.CENTER);
		grRedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		grRedLabel.setForeground(Color.WHITE);
		grRedLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		grRedLabel.setBounds(824, 721, 100, 70);
		grRedLabel.setOpaque(false);
		panel.add(grRedLabel);

		grBlueLabel = new JLabel("0");
		grBlueLabel.setVerticalAlignment(SwingConstants.CENTER);
		grBlueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		grBlueLabel.setForeground(Color.WHITE);
		grBlueLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		grBlueLabel.setBounds(992, 721, 100, 70);
		grBlueLabel.setOpaque(false);
		panel.add(grBlueLabel);

		// Penalty block under each score: a 20-point caption at y 647 and an 80-point count at y
		// 698, red at x 464 and blue at x 1114.
		redCaptionLabel = new JLabel("GAM-JEOM");
		redCaptionLabel.setVerticalAlignment(SwingConstants.CENTER);
		redCaptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redCaptionLabel.setForeground(Color.WHITE);
		redCaptionLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		redCaptionLabel.setBounds(464, 647, 349, 46);
		redCaptionLabel.setOpaque(false);
		panel.add(redCaptionLabel);

		blueCaptionLabel = new JLabel("GAM-JEOM");
		blueCaptionLabel.setVerticalAlignment(SwingConstants.CENTER);
		blueCaptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		blueCaptionLabel.setForeground(Color.WHITE);
		blueCaptionLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		blueCaptionLabel.setBounds(1114, 647, 349, 46);
		blueCaptionLabel.setOpaque(false);
		panel.add(blueCaptionLabel);

		redPenaltiesLabel = new JLabel("0");
		redPenaltiesLabel.setVerticalAlignment(SwingConstants.CENTER);
		redPenaltiesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		redPenaltiesLabel.setForeground(Color.WHITE);
		redPenaltiesLabel.setFont(new Font("Dialog", Font.BOLD, 80));
		redPenaltiesLabel.setBounds(464, 698, 349, 87);
		redPenaltiesLabel.setOpaque(false);
		panel.add(redPenaltiesLabel);

		bluePenaltiesLabel = new JLabel("0");
		bluePenaltiesLabel.setVerticalAlignment(SwingConstants.CENTER);
		bluePenaltiesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bluePenaltiesLabel.setForeground(Color.WHITE);
		bluePenaltiesLabel.setFont(new Font("Dialog", Font.BOLD, 80));
		bluePenaltiesLabel.setBounds(1114, 698, 349, 87);
		bluePenaltiesLabel.setOpaque(false);
		panel.add(bluePenaltiesLabel);

		// Both panels start with id 0 and the same type string; resetDisplay returns them to id 0
		// between matches.
		redFlagPanel = new PhotoPanel2("type_competitor", 0);
		redFlagPanel.setBounds(0, 116, 460, 688);
		redFlagPanel.setPreferredSize(new Dimension(450, 675));
		panel.add(redFlagPanel);

		blueFlagPanel = new PhotoPanel2("type_competitor", 0);
		blueFlagPanel.setBounds(1463, 116, 455, 688);
		blueFlagPanel.setPreferredSize(new Dimension(450, 675));
		panel.add(blueFlagPanel);

		// Places the frame on an external screen before it is shown; refresh repeats this
		// placement later.
		ScreenUtils.maximizeOnExternalScreen(this);

		// Closing only hides the frame, so the same instance and its labels stay usable for later
		// loadMatch calls.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				setVisible(false);
			}
		});

		// This must happen before setVisible, because a Frame rejects setUndecorated once it is
		// displayable.
		setUndecorated(true);

		setVisible(true);

	}

	/**
	 * Re-applies the external-screen placement without touching any displayed data.
	 */
	public void refresh() {
		ScreenUtils.maximizeOnExternalScreen(this);
	}

	/**
	 * Clears the match-specific labels and forgets currentMatchId, so the next loadMatch reloads
	 * the static data. Scores and penalties return to "0", the clock to "0:00" and the round to
	 * "Round 1". The per-round and GR cells become empty, so they stay blank until a later round
	 * fills them.
	 */
	public void resetDisplay() {
		currentMatchId = "";

		redNameLabel.setText("");
		blueNameLabel.setText("");
		categoryLabel.setText("");
		matchNumberLabel.setText("");
		redScoreLabel.setText("0");
		blueScoreLabel.setText("0");
		timeLabel.setText("0:00");
		roundLabel.setText("Round 1");
		round1RedLabel.setText("");
		round2RedLabel.setText("");
		round3RedLabel.setText("");
		round1BlueLabel.setText("");
		round2BlueLabel.setText("");
		round3BlueLabel.setText("");
		grRedLabel.setText("");
		grBlueLabel.setText("");
		redPenaltiesLabel.setText("0");
		bluePenaltiesLabel.setText("0");
		redFlagPanel.setId(0);
		blueFlagPanel.setId(0);
	}

	/**
	 * Updates the display from the live MatchAction for this monitor's tatami, and does nothing
	 * when no action is registered under that number. Static data loads only when the match
	 * changes, while live values load on every call, so this is meant to be called repeatedly.
	 */
	public void loadMatch() {
		// The monitor name setting determines which tatami number, and so which map key, this
		// frame follows.
		int tataminum = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());

		if (MainFrame.getInstance().getMatchActions().containsKey(tataminum)) {
			MatchAction ma = MainFrame.getInstance().getMatchActions().get(tataminum);

			// first load matchdata for display
			try {
				// The static part runs only when the match id has changed, and resetDisplay first
				// clears the previous athletes. currentMatchId is set before the parse, so an id
				// that fails Integer.parseInt is not tried again on the next call.
				if (!currentMatchId.equals(ma.getId())) {
					resetDisplay();
					System.out.println("HTHD Load Data...");
					currentMatchId = ma.getId();
					// The action's id is parsed as the numeric key of the stored match, whose
					// category number then locates the category.
					Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));
					CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
					Athlete ath1red = new Athlete();
					Athlete ath2blue = new Athlete();
					// The pool count for the category in the current event feeds the phase code
					// shown before the category name.
					int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
					String phase = MatchIdCodec.getPhaseCode(mcb, poolscount);

					// load athletes depending on tabletype
					ArrayList<Athlete> athletes = null;
					// The match id built from the table type is parsed back to choose the loader.
					// Each of types 1 to 5 has a team variant, used when the category's team flag
					// equals "t", and an individual variant used otherwise.
					String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
					int tabletype = MatchIdCodec.parseTableType(matchnumber);
					// Any exception while loading or assigning is swallowed, which leaves ath1red
					// and ath2blue as the new Athlete objects created above.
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
						// assign athletes to colors
						if (athletes.size() > 1) {
							if (athletes.size() > 1 && (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
								Collections.swap(athletes, 0, 1);
							}
							ath2blue = athletes.get(0);
							ath1red = athletes.get(1);
						}
					} catch (Exception ex) {
					}
					// The category text is the phase code plus the name run through
					// AgeGroupFormatter; if formatting throws, the raw category name is used
					// instead.
					try {
						categoryLabel.setText(phase + " " + AgeGroupFormatter.format(cat.getCategoryName(), 2));
					} catch (Exception e) {
						categoryLabel.setText(phase + " " + cat.getCategoryName());
					}

					// Runs only for a registration number above zero; otherwise the red side keeps
					// the blank name and the id-0 panel set by resetDisplay.
					if (ath1red.getRegistrationNumber() > 0) {
						// The name is shown as surname plus initial, then cleaned of spacing and
						// trimmed.
						redNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath1red.getName())).trim());
						// Picture order: first a stored photo for the registration number. Next
						// comes a flag GIF named by the first three characters of the wkfId, used
						// when that id is longer than three characters and the file exists.
						// Otherwise setId is called with the registration number anyway.
						if (redFlagPanel.hasPhoto(ath1red.getRegistrationNumber() + "")) {
							redFlagPanel.setId(ath1red.getRegistrationNumber());
						} else {
							if (!ath1red.getWkfId().equals("") && ath1red.getWkfId().length() > 3
									&& FileUtils2.fileExists("images/flags/" + ath1red.getWkfId().substring(0, 3) + ".gif")) {
								redFlagPanel.loadPhotoFile("images/flags/" + ath1red.getWkfId().substring(0, 3) + ".gif");
							} else {
								redFlagPanel.setId(ath1red.getRegistrationNumber());
							}
						}
					}

					// The blue side follows the same name and picture rules as the red side.
					if (ath2blue.getRegistrationNumber() > 0) {
						blueNameLabel.setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(ath2blue.getName())).trim());
						if (blueFlagPanel.hasPhoto(ath2blue.getRegistrationNumber() + "")) {
							blueFlagPanel.setId(ath2blue.getRegistrationNumber());
						} else {
							if (!ath2blue.getWkfId().equals("") && ath2blue.getWkfId().length() > 3
									&& FileUtils2.fileExists("images/flags/" + ath2blue.getWkfId().substring(0, 3) + ".gif")) {
								blueFlagPanel.loadPhotoFile("images/flags/" + ath2blue.getWkfId().substring(0, 3) + ".gif");
							} else {
								blueFlagPanel.setId(ath2blue.getRegistrationNumber());
							}
						}
					}
				}

			} catch (NumberFormatException e1) {
				// Only a non-numeric match id is caught here, and the live values below are still
				// written.
				e1.printStackTrace();
			}
			// Live values are written on every call, whether or not the match changed. Red takes
			// the away score and penalties, blue takes the home ones, and the round number is
			// prefixed with "Round ".
			matchNumberLabel.setText(ma.getId());
			timeLabel.setText(ma.getAttributes().getRoundTime());
			roundLabel.setText("Round " + ma.getAttributes().getRound());
			redScoreLabel.setText("" + ma.getAttributes().getScore().getAway());
			blueScoreLabel.setText("" + ma.getAttributes().getScore().getHome());
			redPenaltiesLabel.setText("" + ma.getAttributes().getPenalties().getAway());
			bluePenaltiesLabel.setText("" + ma.getAttributes().getPenalties().getHome());

			// check if other rounds have to be displayed
			if (ma.getAttributes().getRound() > 0) {
				if (MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {
					// In round 2, with more than one period stored, round 1 is shown straight from
					// period 0's totals; competitor index 2 is read for red and index 1 for blue.
					if (ma.getAttributes().getRound() == 2 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 1) {
						// display score for round1
						int r1red = 0;
						// A missing period or competitor falls back to 0 instead of stopping the
						// update.
						try {
							r1red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2).getTotalScore();
						} catch (Exception ex) {
						}
						round1RedLabel.setText("" + r1red);

						int r1blue = 0;
						try {
							r1blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1).getTotalScore();
						} catch (Exception ex) {
						}
						round1BlueLabel.setText("" + r1blue);
					}
					// In round 3, the round-2 value is the difference of the cumulative totals
					// between periods 1 and 0, floored at 0. Example: a red total of 5 after
					// period 0 and 12 after period 1 gives 7, and a total that fell gives 0 rather
					// than a negative number.
					if (ma.getAttributes().getRound() == 3 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 2) {
						// display score for round2
						int r2red = 0;
						try {
							r2red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)
									.getTotalScore()
									- (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(2)
											.getTotalScore();
							if (r2red < 0) {
								r2red = 0;
							}
						} catch (Exception ex) {
						}
						round2RedLabel.setText("" + r2red);

						int r2blue = 0;
						try {
							r2blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)
									.getTotalScore()
									- (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(0).getCompetitors().get(1)
											.getTotalScore();
							if (r2blue < 0) {
								r2blue = 0;
							}
						} catch (Exception ex) {
						}
						round2BlueLabel.setText("" + r2blue);
					}
					// In round 4, with more than three periods stored, the R3 cells get the
					// difference between periods 2 and 1 by the same rule.
					if (ma.getAttributes().getRound() == 4 && MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().size() > 3) {
						// display score for round3
						int r3red = 0;
						try {
							r3red = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(2)
									.getTotalScore()
									- (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(2)
											.getTotalScore();
							if (r3red < 0) {
								r3red = 0;
							}
						} catch (Exception ex) {
						}
						round3RedLabel.setText("" + r3red);

						int r3blue = 0;
						try {
							r3blue = (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(2).getCompetitors().get(1)
									.getTotalScore()
									- (int) MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getPeriods().get(1).getCompetitors().get(1)
											.getTotalScore();
							if (r3blue < 0) {
								r3blue = 0;
							}

						} catch (Exception ex) {
						}
						round3BlueLabel.setText("" + r3blue);
					}
				}
			}
		}
	}

}
