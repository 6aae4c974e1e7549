package org.belrerio.set.extension.display;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TreeMap;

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
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;

public class MatchDisplayUpdater {

	/**
	 * Shows a kurash match on the point panel. It creates the display on first use, or refreshes
	 * the existing one, then loads names, nations, logos, timings and the match id. The clock is
	 * reset only when the match id changes or reset is true. Any exception aborts the rest of the
	 * update without notice.
	 */
	private static void updateMatchDisplay3(Athlete aka, Athlete ao, CategoryInfo category, Object irec, Integer aka_x, Integer aka_y, Integer ao_x, Integer ao_y, Integer sx, Integer sy, String matchId, CompetitionSettings reg, boolean reset) {
		try {
			org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord rec=null;
			if (irec!=null && irec instanceof org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord) {
				rec = (org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord) irec;
			}
			// ensure we have the correct club and nation information available
			Club userclub = new Club();
			Country usernation = new Country();
			Club oppositeclub = new Club();
			Country oppositenation = new Country();
			int numberofpools = ResultQueries2.countPools(category,EventData.getInstance().getNumber());
			// A registration number of 0 or less means there is no real athlete on that side. The
			// club and nation then stay as empty default objects instead of being looked up.
			if (aka.getRegistrationNumber()>0) {
				userclub = ClubQueries.findClubByNumber(aka.getClubNumber());
				usernation = NationDao.findNationById(userclub.getNationId());
			}
			if (ao.getRegistrationNumber()>0) {
				oppositeclub = ClubQueries.findClubByNumber(ao.getClubNumber());
				oppositenation = NationDao.findNationById(oppositeclub.getNationId());
			}

			String name1 = ScoreboardLabels.buildCompetitorText(aka, "\n", userclub, usernation, category);
			String name2 = ScoreboardLabels.buildCompetitorText(ao,  "\n", oppositeclub, oppositenation, category);
			// Competitor numbers are prefixed only for non-team categories and only for athletes
			// with a non-empty name, since the number is looked up by that name.
			if (AppSettings.getShowCompNumbers().equals("true") && !category.getTeam().equals("t")) {
				if (!aka.getName().equals("")) {
					name1 = CompetitorNumberCache.lookupNumber(aka.getName()) + " " + name1;
				}
				if (!ao.getName().equals("")) {
					name2 = CompetitorNumberCache.lookupNumber(ao.getName()) + " " + name2;
				}
			}

			// The display already exists, so it is reused: only its title, names and visibility
			// are refreshed. The window listener, the Referees button and the side settings are
			// not added again.
			if (MainFrame.getInstance().getControlPanelKurash()!=null && MainFrame.getInstance().getControlPanelKurash()!=null) {
				MainFrame.getInstance().getLogger().info("point panel is not null");
				MainFrame.getInstance().getMasterKurash().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelKurash().setWindowTitle();
				String intro = category.getCategoryName();
				// A non-empty match type from the competition settings replaces the category name
				// as the headline text.
				if (reg.getMatchType()!=null && !reg.getMatchType().equals("")) {
					intro = reg.getMatchType();
				}
				
				String name1show = name1; // regular text information to be shown
				String name2show = name2;
				// The settings are applied in order. The text-hiding settings blank the names and
				// the category intro first, then the tatami setting either replaces the intro
				// entirely (when the category is hidden) or prefixes it, for example "Tatami 1 -
				// U60".
				if (AppSettings.getPpDoNotShowText().equals("true")) {
					// no information to be shown
					name1show = "";
					name2show = "";
				}
				if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
					// no cat name to be shown
					intro = "";
				}
				if (AppSettings.getPpShowTextTatami().equals("true")) {
					// show only tatami text instead of category
					if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						intro = AppSettings.getMonitorNameReplaced();
					} else {
						intro = AppSettings.getMonitorNameReplaced() + " - " + intro;
					}
				}

				// try to obtain additional match information for round, repechage, etc.
				String tmp = MatchIdCodec.getMatchInfo(matchId, numberofpools, category.getCategoryName());
				// An empty match info leaves the intro unchanged. Otherwise it is appended after "
				// | ".
				if (!tmp.equals("")) {
					// Any of the three repechage markers triggers the relabelling. When the
					// secondary pool parsed from the match id is below 3, all three markers are
					// shown as "BRONZE MEDAL"; for pools 3 and up the match info is appended
					// unchanged.
					if (tmp.indexOf("REPECHAGE")>-1 || tmp.indexOf("REPSF1")>-1 || tmp.indexOf("REPSF2")>-1) {
						// get pool with matchId
						int winnerPool = MatchIdCodec.parseSecondaryPool(matchId);
						if (winnerPool < 3) {
							intro = intro + " | " + tmp.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							intro = intro + " | " + tmp;
						}
					} else {
						intro = intro + " | " + tmp;
					}
				}

				MainFrame.getInstance().getControlPanelKurash().setNames(name1show, name2show, intro);
				// The main display window is activated only while it is hidden. Repeated updates
				// of a visible display then skip re-activation and just repaint.
				if (!MainFrame.getInstance().getControlPanelKurash().isVisible()) {
					MainFrame.getInstance().getControlPanelKurash().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelKurash().setVisible(true);
				}
				MainFrame.getInstance().getControlPanelKurash().repaint();

					

			} else {

				// This branch runs when no kurash control panel exists yet. It creates the master
				// and control panel, stores both on MainFrame, and restores the saved bounds,
				// state and decoration.
				org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster anzeigeMasterKurash = new org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
				
				try {
					if (rec!=null) {
						// Win types for id 17 are loaded into the shared MainFrame cache only
						// once. buildWinTypes reads from that cache, so the load must come before
						// the build. A failure here is swallowed, and the master is left without
						// win types.
						if (!MainFrame.getInstance().getWinTypes().containsKey(17)) { MainFrame.getInstance().getWinTypes().put(17, WinTypeDao.getWinTypesForSport(17)); }
						anzeigeMasterKurash .setWintypes(buildWinTypes(17));

					}
				} catch (Exception e4) { }
			
				org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS anzeigecontrol =  new org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS(true, MainFrame.getInstance().getPointPanelResolution());
				
				// The master and control panel are stored on MainFrame before any other step,
				// because every later step, including those after this branch, reads them back
				// through MainFrame.
				MainFrame.getInstance().setMasterKurash(anzeigeMasterKurash);
				MainFrame.getInstance().setControlPanelKurash(anzeigecontrol);

				
				MainFrame.getInstance().getMasterKurash().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelKurash().setWindowTitle();
				String intro = category.getCategoryName();
				if (reg.getMatchType()!=null && !reg.getMatchType().equals("")) {
					intro = reg.getMatchType();
				}
				
				String name1show = name1; // regular text information to be shown
				String name2show = name2;
				if (AppSettings.getPpDoNotShowText().equals("true")) {
					// no information to be shown
					name1show = "";
					name2show = "";
				}
				if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
					// no cat name to be shown
					intro = "";
				}
				if (AppSettings.getPpShowTextTatami().equals("true")) {
					// show only tatami text instead of category
					if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						intro = AppSettings.getMonitorNameReplaced();
					} else {
						intro = AppSettings.getMonitorNameReplaced() + " - " + intro;
					}
				}

				// try to obtain additional match information for round, repechage, etc.
				String tmp = MatchIdCodec.getMatchInfo(matchId, numberofpools, category.getCategoryName());
				if (!tmp.equals("")) {
					if (tmp.indexOf("REPECHAGE")>-1 || tmp.indexOf("REPSF1")>-1 || tmp.indexOf("REPSF2")>-1) {
						// get pool with matchId
						int winnerPool = MatchIdCodec.parseSecondaryPool(matchId);
						// This uses the same pool rule as the first branch. Both branches must
						// change together, or a new display and a reused display will label the
						// same repechage match differently.
						if (winnerPool < 3) {
							intro = intro + " | " + tmp.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							intro = intro + " | " + tmp;
						}
					} else {
						intro = intro + " | " + tmp;
					}
				}

				MainFrame.getInstance().getControlPanelKurash().setNames(name1show, name2show, intro);
				// Bounds saved by closeAllDisplays are applied, so a recreated display opens where
				// the previous one was closed.
				if (MainFrame.getInstance().getPointPanelLocation()!=null) {
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
				}
				// The window is maximised in windowOpened rather than at once, so the maximise
				// happens after the window is shown at its restored bounds and fills that screen.
				if (MainFrame.getInstance().getPointPanelState()==java.awt.Frame.MAXIMIZED_BOTH) {
					// maximize into correct screen
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().addWindowListener(new WindowAdapter() {
						public void windowOpened(WindowEvent winEvt) {
							MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
						}
					});
				}

				// Swing only allows setUndecorated on a window that is not displayable. So the
				// window is hidden and disposed first, then made undecorated and shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setVisible(true);
				}

				if (AppSettings.getPpAkaOnRightSide().equals("true")) {
					// change PP main app to display red on right side
					MainFrame.getInstance().getControlPanelKurash().changeControlPanelSide();
				}
				if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
					MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(98, "");
				}

				// The scoreboard panel is attached to the small display. The Referees button opens
				// the referee assignment for whatever match id the small display holds when it is
				// clicked, not the id passed in here.
				new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall(), "kurash");
				JButton psb = new JButton("Referees");
				psb.setActionCommand("Referees");
				psb.setIcon(new ImageIcon("images/referee.gif"));
				psb.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent arg0) {
						// open referee window
						RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid());
					}
					
				});
				MainFrame.getInstance().getControlPanelKurash().getMainmenu().addButton(psb );


			}

			// update and present country information
			if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
				MainFrame.getInstance().getControlPanelKurash().setNationAka(CompetitorFactory.nationOf(aka));
				MainFrame.getInstance().getControlPanelKurash().setNationAo(CompetitorFactory.nationOf(ao));
			} else {
				MainFrame.getInstance().getControlPanelKurash().setNationAka("");
				MainFrame.getInstance().getControlPanelKurash().setNationAo("");
				MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().setAkaText("");
				MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().setAoText("");
			}
			// A club logo is set only for a side whose club id is positive. A side without a
			// registration number keeps the empty default Club, so the logo it showed for the
			// previous match is not replaced.
			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
				if (userclub.getClubId()>0) {
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() +"/" +userclub.getClubId()+".jpg");
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() +"/" + userclub.getClubId()+".jpg");
				}
				if (oppositeclub.getClubId()>0) {
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() +"/" +oppositeclub.getClubId()+".jpg");
					MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() +"/" +oppositeclub.getClubId()+".jpg");
				}
			}
			MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().toFront();

			// update write mode position and match information
			String old = "";
			// Only a draw record supplies the write-mode positions and registration numbers.
			// Without one, old stays empty, so a non-empty matchId is always handled as a new
			// match at the end.
			if (rec!=null) {
				// The old match id is read before setMatchInformation replaces it, because the
				// comparison at the end of the method needs the previous value.
				old = MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().getMatchid();
				MainFrame.getInstance().getControlPanelKurash().updateWriteModePosition(rec, aka_x, aka_y, ao_x, ao_y, sx, sy);
				MainFrame.getInstance().getControlPanelKurash().setMatchInformation(aka.getRegistrationNumber(), ao.getRegistrationNumber(), matchId);
			} else {
				// without a draw record the winner buttons are disabled
				MainFrame.getInstance().getControlPanelKurash().disableWinnerButtons();
			}
			
			// The notification with code 113 is sent only when the database mode is not
			// "integrated".
			if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(113, "");
			}

			// generate a QR code with the match information and use it as point panel logo
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && rec!=null && matchId!=null && !matchId.equals("")) {
				String filename = org.belrerio.set.barcode.MatchLabels.buildMatchInfo(aka, usernation, ao, oppositenation, category, false);
				// store QR code image in temp folder
				org.belrerio.set.barcode.MatchLabels.saveTempQr(matchId + ".png", filename);

				// define qr code for anzeige kurash
				MainFrame.getInstance().getMasterKurash().getAnzeigeprops().setProperty("pplogo", "temp/" + matchId+".png");
				MainFrame.getInstance().getMasterKurash().saveProps();
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(121, "");
			}

			MainFrame.getInstance().getControlPanelKurash().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getControlPanelKurash().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			MainFrame.getInstance().getControlPanelKurash().setOsaekomiTime(AppSettings.getPropertyOrEmpty("pposaekomitime"));
			MainFrame.getInstance().getControlPanelKurash().setGoldenScoreTime(AppSettings.getPropertyOrEmpty("ppjudogoldenscoretime"));
			// The last used point panel is recorded as 18.
			MainFrame.getInstance().setLastPpUsed(18);

			// The master receives the athletes, clubs, nations and category after the display text
			// is set, and the notification with code 121 that follows is sent once these are in
			// place.
			MainFrame.getInstance().getMasterKurash().setAth1(aka);
			MainFrame.getInstance().getMasterKurash().setAth2(ao);
			MainFrame.getInstance().getMasterKurash().setClub1(userclub);
			MainFrame.getInstance().getMasterKurash().setClub2(oppositeclub);
			MainFrame.getInstance().getMasterKurash().setNat1(usernation);
			MainFrame.getInstance().getMasterKurash().setNat2(oppositenation);
			MainFrame.getInstance().getMasterKurash().setCat(category);

			MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(121, "");

			// When the caller asks for a reset, or the main display had no match id, the previous
			// id is treated as empty, so any non-empty matchId counts as a new match and the clock
			// is reloaded below.
			if (old==null || reset) { old = ""; }
			if (matchId==null) { matchId = ""; }
			// Matching ids mean the same match is being shown again, so the running clock and
			// schedule state are left untouched; only a changed id pushes the match time. For
			// example, an old id "A12" with a new id "A12" skips this block, while "A13" enters
			// it.
			if (!matchId.equals(old)) {
				// new match: push the match time to the point panel
				String iseconds = AppSettings.getPropertyOrEmpty("matchtime");
				// An empty "matchtime" setting falls back to the seconds the main display's clock
				// was started with, so the clock value sent below is never empty.
				if (iseconds.equals("")) {
					// use started time
					iseconds = MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().getClock().getSecoundsstart() + "";
				}
				
				// These three notifications are sent in this order. The match time in iseconds
				// goes with the call that has code 2, after the call with code 44 and before the
				// call with code 41.
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(2,iseconds);
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(41,"");
			}

		} catch (Exception e) {

		}
	}

	/**
	 * For the configured point panel type, this saves the open display's bounds, window state,
	 * mode, font size and decoration on MainFrame, then closes it. A later display creation can
	 * restore these values. Only the branch whose type string matches and whose panel exists runs.
	 */
	public static void closeAllDisplays() {
		try {
			if (AppSettings.getPpType().equals("wkf") && MainFrame.getInstance().getAnzControlPanel()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getAnzControlPanel().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getAnzControlPanel().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getAnzControlPanel().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("is") && MainFrame.getInstance().getAnzControlPanelIs()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getAnzControlPanelIs().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getAnzControlPanelIs().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getAnzControlPanelIs().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("generic") && MainFrame.getInstance().getControlPanelGeneric()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelGeneric().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelGeneric().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelGeneric().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("itf") && MainFrame.getInstance().getControlPanelItf()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelItf().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelItf().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelItf().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("itfps") && MainFrame.getInstance().getControlPanelItfps()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelItfps().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelItfps().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelItfps().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("uww") && MainFrame.getInstance().getControlPanelFila()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelFila().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelFila().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelFila().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("wako") && MainFrame.getInstance().getControlPanelWako()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelWako().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelWako().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelWako().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("ksisas") && MainFrame.getInstance().getControlPanelKsisas()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelKsisas().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelKsisas().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelKsisas().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("kyokushin") && MainFrame.getInstance().getControlPanelKyokushin()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelKyokushin().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelKyokushin().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelKyokushin().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("wakolc") && MainFrame.getInstance().getControlPanelWakolc()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelWakolc().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelWakolc().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelWakolc().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("bjj") && MainFrame.getInstance().getControlPanelBjj()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelBjj().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelBjj().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelBjj().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("judo") && MainFrame.getInstance().getControlPanelJudo()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelJudo().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelJudo().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelJudo().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("jjfs") && MainFrame.getInstance().getControlPanelJjfs()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelJjfs().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelJjfs().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelJjfs().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelSanda().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelSanda().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelSanda().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("contactjj") && MainFrame.getInstance().getControlPanelContactjj()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelContactjj().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelContactjj().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelContactjj().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("boxing") && MainFrame.getInstance().getControlPanelBoxing()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelBoxing().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelBoxing().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelBoxing().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("sambo") && MainFrame.getInstance().getControlPanelSambo()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelSambo().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelSambo().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelSambo().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelKabaddi().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelKabaddi().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelKabaddi().closeAnzeigePanel();
			}
			if (AppSettings.getPpType().equals("kurash") && MainFrame.getInstance().getControlPanelKurash()!=null) {
				MainFrame.getInstance().setPointPanelLocation(MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().getBounds());
				MainFrame.getInstance().setPointPanelState(MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().getExtendedState());
				MainFrame.getInstance().setPointPanelResolution(MainFrame.getInstance().getControlPanelKurash().getMode());
				MainFrame.getInstance().setPointPanelFontSize(MainFrame.getInstance().getControlPanelKurash().getFontsizeakt());
				MainFrame.getInstance().setPointPanelUndecorated(MainFrame.getInstance().getControlPanelKurash().getAnzeigeMain().isUndecorated());
				MainFrame.getInstance().getControlPanelKurash().closeAnzeigePanel();
			}
		} catch (Exception e5) { }
		
	}

	// maps win type id to its translated short title, for win types with a non-empty title
	private static TreeMap<Integer, String> buildWinTypes(int ppid_) {
		TreeMap<Integer, String> rsp = new TreeMap<Integer, String>();
		for (int i=0; i<MainFrame.getInstance().getWinTypes().get(ppid_).size(); i++) {
			if (!Translator.translate(MainFrame.getInstance().getWinTypes().get(ppid_).get(i).getTitle()).trim().equals("")) {
				rsp.put(MainFrame.getInstance().getWinTypes().get(ppid_).get(i).getId(), Translator.translate(MainFrame.getInstance().getWinTypes().get(ppid_).get(i).getShortTitle()));
			}
		}
		return rsp;
	}

}
