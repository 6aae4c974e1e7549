package org.belrerio.set.extension.display;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.paths.AllPaths;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.setppitfps.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord;

/**
 * Updates the match-display (Anzeige) windows with the information of the current
 * match.
 */
public class MatchDisplayUpdater {

	/**
	 * Fills the Anzeige windows with the data of a match, creating them first when they
	 * do not exist yet.
	 *
	 * @param athleteAka the red athlete.
	 * @param athleteAo the blue athlete.
	 * @param info the category of the match.
	 * @param drawrecordobj the draw record; used only when it is an IDrawRecord.
	 * @param akaX position passed on to the write mode of the control panel.
	 * @param akaY position passed on to the write mode of the control panel.
	 * @param aoX position passed on to the write mode of the control panel.
	 * @param aoY position passed on to the write mode of the control panel.
	 * @param xRel position passed on to the write mode of the control panel.
	 * @param yRel position passed on to the write mode of the control panel.
	 * @param matchid the identifier of the current match.
	 * @param compSettings the settings that may override the category title.
	 * @param resetLastMatchId whether the match is treated as a new one even when its id
	 *            equals the one already displayed.
	 */
	private static void updateDisplay2(Athlete athleteAka, Athlete athleteAo,
			CategoryInfo info, Object drawrecordobj, Integer akaX, Integer akaY,
			Integer aoX, Integer aoY, Integer xRel, Integer yRel, String matchid,
			CompetitionSettings compSettings, boolean resetLastMatchId) {

		// Any exception anywhere in the update is swallowed, so a failed lookup leaves the
		// displays partly updated without any notice.
		try { // ALL

			IDrawRecord drawRecord = null;
			// Any other object, or null, leaves drawRecord null, which disables the winner buttons
			// and skips the QR code and the write-mode update.
			if (drawrecordobj != null && drawrecordobj instanceof IDrawRecord)
				drawRecord = (IDrawRecord) drawrecordobj;

			Club clubAka = new Club();
			Country natAka = new Country();
			Club clubAo = new Club();
			Country natAo = new Country();

			// try to find how many pools exists; needed for better matchid description
			int maxpools = ResultQueries2.countPools(info, EventData.getInstance().getNumber());

			// Club and nation are looked up only for athletes with a positive id; otherwise the
			// empty Club and Country created above are kept, whose numbers then skip the logo
			// step.
			if (athleteAka.getId() > 0) {
				clubAka = ClubQueries.findClubByNumber(athleteAka.getClubNumber());
				natAka = NationDao.findNationById(clubAka.getNationId());
			}

			if (athleteAo.getId() > 0) {
				clubAo = ClubQueries.findClubByNumber(athleteAo.getClubNumber());
				natAo = NationDao.findNationById(clubAo.getNationId());
			}

			String akaText = ScoreboardLabels.buildAthleteText(athleteAka, "\n", clubAka,
					natAka, info);

			String ao = ScoreboardLabels.buildAthleteText(athleteAo, "\n", clubAo, natAo,
					info);

			// Competitor numbers are prepended only for non-team categories ("t") and only when
			// the athlete has a non-empty number.
			if (AppSettings.getShowCompetitorNumber().equals("true") && !info.getType().equals("t")) {

				if (!athleteAka.getCompetitorNumber().equals(""))
					akaText = CompetitorNumberCache.lookupNumber(athleteAka.getCompetitorNumber()) + " "
							+ akaText;

				if (!athleteAo.getCompetitorNumber().equals(""))
					ao = CompetitorNumberCache.lookupNumber(athleteAo.getCompetitorNumber()) + " " + ao;

			}

			// Both the control panel and the master must exist to reuse them; if either is
			// missing, both are created again in the else branch.
			if (MainFrame.getInstance().getAnzControlPanel() != null
					&& MainFrame.getInstance().getAnzMaster() != null) {
				// panels already exist
				MainFrame.getInstance().getLogger().info("point panel is not null");

				MainFrame.getInstance().getAnzMaster().setTemplicensecontent(
						MainFrame.getInstance().getTempLicenseContent());
				MainFrame.getInstance().getAnzControlPanel().setWindowTitle();
				String catname = info.getName();

				// A non-empty category title from the competition settings replaces the category
				// name, but match info below is still derived from info.getName().
				if (compSettings.getCategoryTitle() != null && !compSettings.getCategoryTitle().equals(""))
					catname = compSettings.getCategoryTitle();

				String akaTextShow = akaText;
				String aoShow = ao;
				if (AppSettings.getHideNames().equals("true")) {
					akaTextShow = "";
					aoShow = "";
				}

				if (AppSettings.getHideCategory().equals("true"))
					catname = "";

				// With both hide-category and show-event-name set, only the event name is shown;
				// otherwise the event name prefixes the category, e.g. "Open - Kumite".
				if (AppSettings.getShowEventName().equals("true")) {
					if (AppSettings.getHideCategory().equals("true"))
						catname = AppSettings.getEventName();
					else
						catname = AppSettings.getEventName() + " - " + catname;
				}

				String matchinfo = MatchIdCodec.getMatchInfo(matchid, maxpools,
						info.getName());
				if (!matchinfo.equals("")) {

					// Repechage and repechage semifinal labels in secondary pools below 3 are
					// shown as BRONZE MEDAL; pools 3 and above keep the raw label. For example
					// "REPSF1" in pool 2 becomes "BRONZE MEDAL".
					if (matchinfo.indexOf("REPECHAGE") > -1
							|| matchinfo.indexOf("REPSF1") > -1
							|| matchinfo.indexOf("REPSF2") > -1) {
						int pool = MatchIdCodec.parseSecondaryPool(matchid);
						if (pool < 3) {
							catname += " | "
									+ matchinfo
											.replace("REPECHAGE", "BRONZE MEDAL")
											.replace("REPSF1", "BRONZE MEDAL")
											.replace("REPSF2", "BRONZE MEDAL");
						} else {
							catname += " | " + matchinfo;
						}
					} else
						catname += " | " + matchinfo;
				}

				MainFrame.getInstance().getAnzControlPanel().setNames(akaTextShow, aoShow, catname);

				if (!MainFrame.getInstance().getAnzControlPanel().isVisible()) {
					MainFrame.getInstance().getAnzControlPanel().acitvateAnzeigeMain();
					MainFrame.getInstance().getAnzControlPanel().setVisible(true);
				}

				MainFrame.getInstance().getAnzControlPanel().repaint();

			} else {
				AnzeigeMaster anzMaster = new AnzeigeMaster(
						MainFrame.getInstance().getDisplayOwner(),
						MainFrame.getInstance().getTempLicenseContent());

				AnzeigeControlPanel controlPanel = new AnzeigeControlPanel(
						true,
						MainFrame.getInstance().getPointPanelResolution());

				MainFrame.getInstance().setAnzMaster(anzMaster);
				MainFrame.getInstance().setAnzControlPanel(controlPanel);
				MainFrame.getInstance().getAnzMaster().setTemplicensecontent(
						MainFrame.getInstance().getTempLicenseContent());
				MainFrame.getInstance().getAnzControlPanel().setWindowTitle();

				String catname = info.getName();

				if (compSettings.getCategoryTitle() != null && !compSettings.getCategoryTitle().equals(""))
					catname = compSettings.getCategoryTitle();

				String akaTextShow = akaText;
				String aoShow = ao;
				if (AppSettings.getHideNames().equals("true")) {
					akaTextShow = "";
					aoShow = "";
				}

				if (AppSettings.getHideCategory().equals("true"))
					catname = "";

				if (AppSettings.getShowEventName().equals("true")) {
					if (AppSettings.getHideCategory().equals("true"))
						catname = AppSettings.getEventName();
					else
						catname = AppSettings.getEventName() + " - " + catname;
				}

				String matchinfo = MatchIdCodec.getMatchInfo(matchid, maxpools,
						info.getName());
				if (!matchinfo.equals("")) {

					if (matchinfo.indexOf("REPECHAGE") > -1
							|| matchinfo.indexOf("REPSF1") > -1
							|| matchinfo.indexOf("REPSF2") > -1) {
						int pool = MatchIdCodec.parseSecondaryPool(matchid);
						if (pool < 3) {
							catname += " | "
									+ matchinfo
											.replace("REPECHAGE", "BRONZE MEDAL")
											.replace("REPSF1", "BRONZE MEDAL")
											.replace("REPSF2", "BRONZE MEDAL");
						} else {
							catname += " | " + matchinfo;
						}
					} else
						catname += " | " + matchinfo;
				}

				MainFrame.getInstance().getAnzControlPanel().setNames(akaTextShow, aoShow, catname);

				if (MainFrame.getInstance().getPointPanelLocation() != null)
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
							.setBounds(MainFrame.getInstance().getPointPanelLocation());

				// The maximized state is applied when the window opens, since setting it before
				// the window is shown may not take effect.
				if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
							.addWindowListener(new WindowAdapter() {
								@Override
								public void windowOpened(WindowEvent e) {
									MainFrame
											.getInstance()
											.getAnzControlPanel()
											.getAnzeigeMain()
											.setExtendedState(Frame.MAXIMIZED_BOTH);
								}
							});
				}

				// Undecorated can only be set on a window that is not displayable, so the window
				// is hidden and disposed first, then shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().dispose();
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
							.setUndecorated(true);
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(true);
				}

				if (AppSettings.getSwapControlPanel().equals("true"))
					MainFrame.getInstance().getAnzControlPanel().changeControlPanelSide();

				if (AppSettings.getAutoNotifyOnOpen().equals("true"))
					MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(98, "");

				// Only on first creation are the scoreboard panel and the referee button added, so
				// repeated updates do not add duplicate menu buttons.
				new ScoreboardPanel(0, MainFrame.getInstance().getAnzControlPanel()
						.getAnzeigeSmall(), "itfps");

				JButton refereebutton = new JButton("Referees");
				refereebutton.setActionCommand("Referees");
				refereebutton.setIcon(new ImageIcon("images/referee.gif"));
				refereebutton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The match id is read from the small display when the button is clicked,
						// so the button follows whatever match is current then.
						RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance()
								.getAnzControlPanel().getAnzeigeSmall().getMatchid());
					}
				});

				MainFrame.getInstance().getAnzControlPanel().getMainmenu().addButton(refereebutton);

			}

			// Nations are shown only when both nations and athlete info are not hidden; otherwise
			// nations and the aka/ao texts on both displays are cleared.
			if (AppSettings.getHideNations().equals("false")
					&& AppSettings.getHideAthleteInfo().equals("false")) {
				MainFrame.getInstance().getAnzControlPanel()
						.setNationAka(
								CompetitorFactory.nationOf(athleteAka));

				MainFrame.getInstance().getAnzControlPanel()
						.setNationAo(CompetitorFactory.nationOf(athleteAo));
			}

			else {

				MainFrame.getInstance().getAnzControlPanel().setNationAka("");
				MainFrame.getInstance().getAnzControlPanel().setNationAo("");

				MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setAkaText("");

				MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setAoText("");
			}

			if (AppSettings.getHideClubs().equals("false")
					&& AppSettings.getShowClubLogos().equals("true")) {

				// Club logos are loaded as <clubs photo path>/<club number>.jpg, e.g. club 12
				// gives ".../12.jpg", on both the main and the small display.
				if (clubAka.getNumber() > 0) {
					MainFrame
							.getInstance()
							.getAnzControlPanel()
							.getAnzeigeMain()
							.setClublogoAka(
									AllPaths.clubsPhotoPath() + "/" + clubAka.getNumber()
											+ ".jpg");

					MainFrame
							.getInstance()
							.getAnzControlPanel()
							.getAnzeigeSmall()
							.setClublogoAka(
									AllPaths.clubsPhotoPath() + "/" + clubAka.getNumber()
											+ ".jpg");

				}

				if (clubAo.getNumber() > 0) {
					MainFrame
							.getInstance()
							.getAnzControlPanel()
							.getAnzeigeMain()
							.setClublogoAo(
									AllPaths.clubsPhotoPath() + "/" + clubAo.getNumber()
											+ ".jpg");

					MainFrame
							.getInstance()
							.getAnzControlPanel()
							.getAnzeigeSmall()
							.setClublogoAo(
									AllPaths.clubsPhotoPath() + "/" + clubAo.getNumber()
											+ ".jpg");
				}
			}

			MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().toFront();

			String lastMatch = "";

			// lastMatch must be read before setMatchInformation stores the new id, otherwise it
			// would always equal matchid and the reset below would never run.
			if (drawRecord != null) {
				lastMatch = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
				MainFrame.getInstance()
						.getAnzControlPanel()
						.updateWriteModePosition(drawRecord, akaX, akaY, aoX, aoY, xRel,
								yRel);

				MainFrame.getInstance()
						.getAnzControlPanel()
						.setMatchInformation(athleteAka.getId(), athleteAo.getId(),
								matchid);

			} else
				MainFrame.getInstance().getAnzControlPanel().disableWinnerButtons();

			// Notification 113 is sent only when the point panel mode is not "integrated".
			if (!MainFrame.getInstance().getPointPanelMode()
					.equals("integrated"))
				MainFrame.getInstance().getAnzControlPanel().getAcontrol()
						.notifyListeners(113, "");

			// Show a QR code with the match information when enabled
			if (AppSettings.getShowQrCode().equals("true") && drawRecord != null
					&& matchid != null && !matchid.equals("")) {

				boolean useFullname = false;

				String str = MatchLabels.buildMatchInfoForName(
						athleteAka, natAka, athleteAo, natAo, info, useFullname);

				MatchLabels.saveTempQr(matchid + ".png", str);
				MainFrame.getInstance().getAnzMaster().getAnzeigeprops()
						.setProperty("pplogo", "temp/" + matchid + ".png");
				MainFrame.getInstance().getAnzMaster().saveProps();
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(150, "");

			}

			MainFrame.getInstance()
					.getAnzControlPanel()
					.setMatchtime(AppSettings.getValue("matchtime"));
			MainFrame.getInstance()
					.getAnzControlPanel()
					.setRounds(AppSettings
							.getValue("ppnumberofrounds"));

			// The master receives both athletes, clubs, nations and the category after the panel
			// texts, and notification 150 is sent again so listeners see this data.
			MainFrame.getInstance().setLastPpUsed(9);
			MainFrame.getInstance().getAnzMaster().setAth1(athleteAka);
			MainFrame.getInstance().getAnzMaster().setAth2(athleteAo);
			MainFrame.getInstance().getAnzMaster().setClub1(clubAka);
			MainFrame.getInstance().getAnzMaster().setClub2(clubAo);
			MainFrame.getInstance().getAnzMaster().setNat1(natAka);
			MainFrame.getInstance().getAnzMaster().setNat2(natAo);
			MainFrame.getInstance().getAnzMaster().setCat(info);
			MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(150, "");

			// The previous match id was read before setMatchInformation replaced it; an equal id
			// (or null drawRecord, leaving it empty) decides whether the clock and schedule are
			// reset. With resetLastMatchId the comparison is against "", so any non-empty id
			// counts as a new match.
			if (lastMatch == null || resetLastMatchId)
				lastMatch = "";

			if (matchid == null)
				matchid = "";

			// Only a new match restarts timing: notification 44 with NOSCHEDULEUPDATE, then 2 with
			// the start time, then 41. Re-showing the same match keeps the running clock.
			if (!matchid.equals(lastMatch)) {

				String timestart = AppSettings
						.getValue("matchtime");

				// When no match time is configured, the start seconds already held by the main
				// display clock are sent instead, so notification 2 never receives an empty value.
				if (timestart.equals(""))
					timestart = ""
							+ MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
									.getClock().getSecoundsstart();

				MainFrame.getInstance().getAnzControlPanel()
						.getAcontrol()
						.notifyListeners(44, "NOSCHEDULEUPDATE");

				MainFrame.getInstance().getAnzControlPanel().getAcontrol()
						.notifyListeners(2, timestart);

				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(41, "");

			}

		} // ALL

		catch (Exception ex) {
		}

	}

}
