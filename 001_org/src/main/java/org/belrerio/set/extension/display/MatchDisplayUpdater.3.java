package org.belrerio.set.extension.display;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.videoreview.VideoReviewIcons;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel;
import org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord;

/**
 * Builds and updates the match display shown on the generic points panel (PP).
 */
public class MatchDisplayUpdater {


	/**
	 * Updates the PP screen with the latest match data.
	 */
	private static void updateMatchDisplay(Athlete athaka, Athlete athao, CategoryInfo cat,
			Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy,
			Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
		try {
			IDrawRecord mitschrift = null;
			if (mitschriftobject != null && mitschriftobject instanceof IDrawRecord) {
				mitschrift = (IDrawRecord) mitschriftobject;
			}

			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club(); 
			Country natao = new Country();
			int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

			// Club and nation are looked up only for registered athletes; otherwise the empty Club
			// and Country built above are used, with no database call.
			if (athaka.getRegistrationNumber() > 0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationDao.findNationById(veraka.getNationId());
			}
			if (athao.getRegistrationNumber() > 0) {
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationDao.findNationById(verao.getNationId());
			}

			String akatext = ScoreboardLabels.buildLabelText(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildLabelText(athao, "\n", verao, natao, cat);
			// Competitor numbers are prefixed only for non-team categories and only when the
			// athlete has a non-empty name.
			if ((AppSettings.getShowCompNumbers().equals("true") && !cat.getTeam().equals("t"))) {
				if (!athaka.getName().equals("")) {
					akatext = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
				}
				if (!athao.getName().equals("")) {
					aotext = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
				}
			}

			if (MainFrame.getInstance().getControlPanelGeneric() != null && MainFrame.getInstance().getAnzMasterGeneric() != null) {
				MainFrame.getInstance().getLogger().info("point panel is not null");
				MainFrame.getInstance().getAnzMasterGeneric().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelGeneric().setWindowTitle();  
				String categorytext = cat.getCategoryName();
				if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
					categorytext = catevent.getShortName();
				}
				String akatextshow = akatext;
				String aotextshow = aotext;
				if (AppSettings.getPpDoNotShowText().equals("true")) {
					akatextshow = "";
					aotextshow = "";
				} 
				if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
					categorytext = "";
				}
				// The tatami name comes first: with the category hidden it replaces the text,
				// otherwise the result is "tatami - category".
				if (AppSettings.getPpShowTextTatami().equals("true")) {
					if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						categorytext = AppSettings.getMonitorNameReplaced();
					} else {
						categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
					}
				}
				// The round text is appended after the category or tatami prefix, separated by " |
				// ". An empty result leaves the category text unchanged.
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if (!matchroundinfo.equals("")) {
					// Repechage rounds are relabelled as bronze medal fights only when the
					// secondary pool parsed from the match id is below 3; higher values keep the
					// raw round text.
					if (matchroundinfo.indexOf("REPECHAGE") > -1 || matchroundinfo.indexOf("REPSF1") > -1 || matchroundinfo.indexOf("REPSF2") > -1) {
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						if (fieldpos < 3) { 
							categorytext = categorytext + " | " + (matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")).replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext = categorytext + " | " + matchroundinfo;
						}
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				}
				MainFrame.getInstance().getControlPanelGeneric().setNames(akatextshow, aotextshow, categorytext);
				// The main display is activated and shown only the first time it is hidden, so
				// later updates just repaint it.
				if (!MainFrame.getInstance().getControlPanelGeneric().isVisible()) {
					MainFrame.getInstance().getControlPanelGeneric().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelGeneric().setVisible(true);
				} 
				MainFrame.getInstance().getControlPanelGeneric().repaint();


			} else {
				// First use: the points panel objects are created and registered on MainFrame
				// before any getter below is used, so the rest of the method can reach them
				// through MainFrame.
				AnzeigeMaster anzmastergeneric = new AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
				try {
					if (mitschrift != null) {
						// Win types for sport 14 are loaded from the database only once and cached
						// on MainFrame; errors here are ignored so the panel still opens without
						// win types.
						if (!MainFrame.getInstance().getWinTypes().containsKey(14)) {
							MainFrame.getInstance().getWinTypes().put(14, WinTypeDao.getWinTypesForSport(14));
						}
						anzmastergeneric.setWintypes(buildWinTypes(14));
					}
				} catch (Exception e1) {
				}
				AnzeigeControlPanel acpanelgeneric = new AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
				MainFrame.getInstance().setAnzMaster(anzmastergeneric);
				MainFrame.getInstance().setAnzControlPanel(acpanelgeneric);

				MainFrame.getInstance().getAnzMasterGeneric().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelGeneric().setWindowTitle(); 
				String categorytext = cat.getCategoryName();
				if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
					categorytext = catevent.getShortName();
				}
				String akatextshow = akatext;
				String aotextshow = aotext;
				if (AppSettings.getPpDoNotShowText().equals("true")) {
					akatextshow = "";
					aotextshow = "";
				}
				if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
					categorytext = "";
				}
				if (AppSettings.getPpShowTextTatami().equals("true")) {
					if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						categorytext = AppSettings.getMonitorNameReplaced();
					} else {
						categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
					}
				}
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") > -1 || matchroundinfo.indexOf("REPSF1") > -1 || matchroundinfo.indexOf("REPSF2") > -1) {
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						if (fieldpos < 3) { 
							categorytext = categorytext + " | " + (matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")).replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext = categorytext + " | " + matchroundinfo;
						}
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				}
				MainFrame.getInstance().getControlPanelGeneric().setNames(akatextshow, aotextshow, categorytext);

				if (MainFrame.getInstance().getPointPanelLocation() != null) {
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
				}
				// The maximized state is applied when the window first opens, because setting it
				// before the window is shown would not stick.
				if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().addWindowListener(new WindowAdapter() {

						@Override
						public void windowOpened(WindowEvent e) {
							MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
						}
					});

				}

				// Swing only lets setUndecorated change on a window that is not displayable, so
				// the window is hidden and disposed first, then shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setVisible(true);
				}
				if (AppSettings.getPpAkaOnRightSide().equals("true")) {
					MainFrame.getInstance().getControlPanelGeneric().changeControlPanelSide();
				} 
				if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
					MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(98, "");
				}
				// Attach the scoreboard panel to the small points panel window.
				new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall(), "generic");


				// Referees button opens the referee assignment for the current match.
				JButton breferee = new JButton("Referees");
				breferee.setActionCommand("Referees");
				breferee.setIcon(new ImageIcon("images/referee.gif"));
				breferee.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid());
					}
				});
				MainFrame.getInstance().getControlPanelGeneric().getMainmenu().addButton(breferee);				

			}

			// Both settings must be "false" for nations to show; otherwise the nation fields and
			// the name texts on both displays are cleared.
			if (AppSettings.getPpHideCountryName().equals("false")&& AppSettings.getSetHideCountryOnViews().equals("false")) {
				MainFrame.getInstance().getControlPanelGeneric().setNationAka(CompetitorFactory.nationOf(athaka));
				MainFrame.getInstance().getControlPanelGeneric().setNationAo(CompetitorFactory.nationOf(athao));
			} else {
				MainFrame.getInstance().getControlPanelGeneric().setNationAka("");
				MainFrame.getInstance().getControlPanelGeneric().setNationAo("");
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().setAkaText("");
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().setAoText("");

			}

			// A logo path is set only for a club with a positive id, so athletes without a
			// registration keep the default blank Club.
			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
				if (veraka.getClubId() > 0) {
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
				}
				if (verao.getClubId() > 0) {
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
					MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
				}
			}
			MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().toFront();
			// Only set when a draw record is present; see the check after the panel data is filled
			// in.
			String oldmatchid = ""; 
			if (mitschrift != null) {
				oldmatchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getMatchid();
				// Records the match id shown before this update, so the end of the method can tell
				// whether a different match was loaded. Without a draw record it stays "", so any
				// non-empty matchid counts as a new match.
				MainFrame.getInstance().getControlPanelGeneric().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
				MainFrame.getInstance().getControlPanelGeneric().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid); 
			} else {
				MainFrame.getInstance().getControlPanelGeneric().disableWinnerButtons();
			}
			if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(113, "");
			}
			// The QR logo needs a draw record and a non-empty match id, because the id is used as
			// the file name under temp/.
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && (mitschrift != null) && (matchid != null) && (!matchid.equals(""))) {
				String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);

				MatchLabels.saveTempQr(matchid + ".png", matchinfo);
				MainFrame.getInstance().getAnzMasterGeneric().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
				MainFrame.getInstance().getAnzMasterGeneric().saveProps();
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(132, "");
			} 
			if ((mitschrift != null) && (matchid != null) && (!matchid.equals(""))) {
				VideoReviewIcons.updateVrIcons(cat.getCategoryNumber(), athaka.getRegistrationNumber(), athao.getRegistrationNumber(), "generic", cat.getCategoryName());
			}
			MainFrame.getInstance().getControlPanelGeneric().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getControlPanelGeneric().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			// The generic panel's athletes, clubs, nations and category are stored before
			// notification 132, so listeners see the current match.
			MainFrame.getInstance().setLastPpUsed(0);
			MainFrame.getInstance().getAnzMasterGeneric().setAth1(athaka);
			MainFrame.getInstance().getAnzMasterGeneric().setAth2(athao);
			MainFrame.getInstance().getAnzMasterGeneric().setClub1(veraka);
			MainFrame.getInstance().getAnzMasterGeneric().setClub2(verao);
			MainFrame.getInstance().getAnzMasterGeneric().setNat1(nataka);
			MainFrame.getInstance().getAnzMasterGeneric().setNat2(natao);
			MainFrame.getInstance().getAnzMasterGeneric().setCat(cat);


			MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(132, "");

			// With resetlastmatchid the start actions below fire even when the same match id is
			// loaded again; a null previous id also counts as "no previous match".
			if (oldmatchid == null || resetlastmatchid) {
				oldmatchid = "";
			}
			// matchid may be null here; it becomes "" so the equals check cannot throw. A null or
			// empty id with no previous match therefore compares equal and fires nothing.
			if (matchid == null) {
				matchid = "";
			}
			// Runs only when the shown match changed, so re-sending the same match does not
			// restart the clock or resend the start notifications.
			if (!matchid.equals(oldmatchid)) {
				// invoke actions when a new match is written to PP
				String matchtime = AppSettings.getPropertyOrEmpty("matchtime");
				// An empty "matchtime" setting falls back to the start seconds of the main display
				// clock, so notification 2 always gets a value.
				if (matchtime.equals("")) {
					matchtime = "" + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getClock().getSecoundsstart();
				}
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");	
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(2, "" + matchtime);
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(41, "");


			}
		} catch (Exception e) {
		}
	}
}
