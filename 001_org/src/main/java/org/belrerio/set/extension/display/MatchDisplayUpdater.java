package org.belrerio.set.extension.display;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.referee.RefereeAssignmentFrame;
import org.belrerio.set.videoreview.VideoReviewIcons;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

/**
 * Updates the point panel display with the current match for the configured sport.
 */
public class MatchDisplayUpdater {

	/**
	 * Same as the full overload with resetlastmatchid false, so the clock is only restarted when
	 * the match id differs from the one shown.
	 */
	public static void updateDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschrift, Integer akax,
			Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid,
			CompetitionSettings catevent) {
		updateDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, false);
	}

	/**
	 * Stores the category as current, then dispatches on the configured sport key. The keys are
	 * compared exactly, and an unknown key updates nothing beyond the current category.
	 */
	public static void updateDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschrift, Integer akax,
			Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid,
			CompetitionSettings catevent, boolean resetlastmatchid) {
		CurrentCategory.set(cat);
		if (AppSettings.getSport().equals("wkf")) {
			updateWkfDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("is")) {
			updateIsDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("generic")) {
			updateGenericDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("itf")) {
			updateItfDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("itfps")) {
			updateItfPsDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("uww")) {
			updateUwwDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("wako")) {
			updateWakoDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("ksisas")) {
			updateKsisasDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("kyokushin")) {
			updateKyokushinDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("wakolc")) {
			updateWakoLcDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("bjj")) {
			updateBjjDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("judo")) {
			updateJudoDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("jjfs")) {
			updateJjfsDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("sanda")) {
			updateSandaDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("contactjj")) {
			updateContactJjDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("boxing")) {
			updateBoxingDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("sambo")) {
			updateSamboDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("kabaddi")) {
			updateKabaddiDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getSport().equals("kurash")) {
			updateKurashDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
	}

	/**
	 * Shows a WKF match on the point panel. On the first call it creates the AnzeigeMaster and
	 * AnzeigeControlPanel, registers them on MainFrame and restores window bounds, state and
	 * decorations. Later calls reuse them and only refresh names and the category line. The shared
	 * tail then sets nations, logos, match data, team members, the QR logo and the ticker, and
	 * restarts the clock when the match id changes. Every exception is caught and printed, so a
	 * failure partway through leaves the display partly updated.
	 */
	private static void updateWkfDisplay(Athlete athaka,
			Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay,
			Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent,
			boolean resetlastmatchid) {
		try {
			IDrawRecord mitschrift;
			// A record that is not an IDrawRecord is treated like null. Null means no write-mode
			// position is set and the winner buttons are disabled further down.
			if (mitschriftobject != null && mitschriftobject instanceof IDrawRecord) {
				mitschrift = (IDrawRecord) mitschriftobject;
			} else {
				mitschrift = null;
			}
			// Empty club and nation objects stand in when an athlete has no positive id, so the
			// code below can call getNumber and getRegionId without null checks.
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club();
			Country natao = new Country();
			int poolscount = PoolQueries.countPools(cat, EventData.getInstance().getNumber());
			if (athaka.getId()>0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationDao.findNationById(veraka.getNationId());
			}
			if (athao.getId()>0) {
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationDao.findNationById(verao.getNationId());
			}
			// The category overload is used here. WKF2023 replaces this text with the overload
			// without category once the AnzeigeMaster exists, which is why that check happens
			// later.
			String akatext = SerialInterfacePanel.buildAthleteText(athaka, "\n", veraka, nataka, cat);
			String aotext = SerialInterfacePanel.buildAthleteText(athao, "\n", verao, natao, cat);
			// Competitor numbers are prefixed only for non-team categories ("t") and only when a
			// competitor key is present.
			if (AppSettings.getShowCompNumbers().equals("true") && !cat.getType().equals("t")) {
				if (!athaka.getCompetitorKey().equals("")) {
					akatext = CompetitorNumberCache.lookupNumber(athaka.getCompetitorKey()) + " " + akatext;
				}
				if (!athao.getCompetitorKey().equals("")) {
					aotext = CompetitorNumberCache.lookupNumber(athao.getCompetitorKey()) + " " + aotext;
				}				
			}			
			
			// Both the panel and the master must already exist to take the reuse path. If either
			// one is missing, a new pair is built and replaces both.
			if (MainFrame.getInstance().getAnzControlPanel() != null && MainFrame.getInstance().getAnzMaster() != null) {
				MainFrame.getInstance().getLogger().info("point panel not null");
				if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
					akatext = SerialInterfacePanel.buildAthleteText(athaka, "\n", veraka, nataka);
					aotext = SerialInterfacePanel.buildAthleteText(athao, "\n", verao, natao);				
				}				
				MainFrame.getInstance().getAnzMaster().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getAnzControlPanel().setWindowTitle();
				String categorytext = cat.getName();
				if (catevent.getDisplayName() != null && !catevent.getDisplayName().equals("")) {
					categorytext = catevent.getDisplayName();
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
				// The tatami (monitor) name is applied after the category has been blanked. With
				// category hidden, only the monitor name shows; otherwise it is prefixed.
				if (AppSettings.getPpShowTextTatami().equals("true")) {	
					if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						categorytext = AppSettings.getMonitorNameReplaced();
					} else {
						if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
							categorytext = AppSettings.getMonitorNameReplaced() + "<br>" + categorytext + " - ";
						} else {
							categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
						}
					}	
				}
				
				// Labels that contain REPECHAGE, REPSF1 or REPSF2 are renamed to BRONZE MEDAL only
				// when the field position is below 3. At position 3 or higher the raw label is
				// appended unchanged.
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") <= -1 &&
							matchroundinfo.indexOf("REPSF1") <= -1 &&
							matchroundinfo.indexOf("REPSF2") <= -1) {
						categorytext += " | " + matchroundinfo;
					} else {
						int fieldpos = MatchIdCodec.getFieldPosition(matchid);
						if (fieldpos < 3) {
							categorytext += " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext += " | " + matchroundinfo;
						}
					}
				}
				
				try {
					if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
						// With the WKF2023 layout the " | " separators are stripped again, so the
						// round info runs straight after the category text. The tatami prefix set
						// above already ends in " - ".
						categorytext = categorytext.replace(" | ","");
					}
				
					if (MainFrame.getInstance().getAnzMaster().isWKF2023() && matchroundinfo.indexOf("ROUND ROBIN") > -1) {
						// The field position is turned into a 1-based match number by (pos+1)/2
						// with integer division. For example, positions 1 and 2 both give match 1,
						// and positions 3 and 4 give match 2.
						String match = "" + (MatchIdCodec.getFieldPosition(matchid)+1) / 2;
						// If the text already holds a "#", everything after the last "#" is
						// replaced by the match number, so repeated updates do not stack numbers.
						// Otherwise " #n" is appended.
						if (categorytext.indexOf("#") > -1) {
							categorytext = categorytext.substring(0,categorytext.lastIndexOf("#")+1) + match;
						} else {
							categorytext += " #" + match;
						}				
					}
				} catch (Exception e) {}
				
				MainFrame.getInstance().getAnzControlPanel().setNames(akatextshow, aotextshow, categorytext);
				if (!MainFrame.getInstance().getAnzControlPanel().isVisible()) {
					MainFrame.getInstance().getAnzControlPanel().acitvateAnzeigeMain();
					MainFrame.getInstance().getAnzControlPanel().setVisible(true);
				}
				MainFrame.getInstance().getAnzControlPanel().repaint();
				
				
			} else {
				// This branch runs only on first display. The setup in it (listeners,
				// undecoration, side swap, scoreboard, referee button) must not run again, or
				// duplicate buttons and listeners would be added.
				AnzeigeMaster anzmaster = new AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getWebServer(), AppConstants.HTTP_PORT, MainFrame.getInstance().getLicenseContent());
				try {
					if (mitschrift != null) {
						// Win types for sport 1 are loaded into the MainFrame cache once and kept
						// afterwards. They are only needed when a draw record is present.
						if (!MainFrame.getInstance().getWinTypes().containsKey(1)) {
							MainFrame.getInstance().getWinTypes().put(1, WinTypeDao.getWinTypesForSport(1));
						}
						anzmaster.setWintypes(buildWinTypes(1));
					}
				} catch (Exception e) {		}
				AnzeigeControlPanel acpanel = new AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
				MainFrame.getInstance().setAnzMaster(anzmaster);
				MainFrame.getInstance().setAnzControlPanel(acpanel);
				if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
					akatext = SerialInterfacePanel.buildAthleteText(athaka, "\n", veraka, nataka);
					aotext = SerialInterfacePanel.buildAthleteText(athao, "\n", verao, natao);				
				}				
				MainFrame.getInstance().getAnzMaster().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getAnzControlPanel().setWindowTitle();
				String categorytext = cat.getName();
				if (catevent.getDisplayName() != null && !catevent.getDisplayName().equals("")) {
					categorytext = catevent.getDisplayName();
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
						if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
							categorytext = AppSettings.getMonitorNameReplaced() + "<br>" + categorytext + " - ";
						} else {
							categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
						}
					}	
				}
				
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") <= -1 &&
							matchroundinfo.indexOf("REPSF1") <= -1 &&
							matchroundinfo.indexOf("REPSF2") <= -1) {
						categorytext += " | " + matchroundinfo;
					} else {
						int fieldpos = MatchIdCodec.getFieldPosition(matchid);
						if (fieldpos < 3) {
							categorytext += " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext += " | " + matchroundinfo;
						}
					}
				}
				
				try {
					if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
						categorytext = categorytext.replace(" | ","");
					}
				
					if (MainFrame.getInstance().getAnzMaster().isWKF2023() && matchroundinfo.indexOf("ROUND ROBIN") > -1) {
						String match = "" + (MatchIdCodec.getFieldPosition(matchid)+1) / 2;
						if (categorytext.indexOf("#") > -1) {
							categorytext = categorytext.substring(0,categorytext.lastIndexOf("#")+1) + match;
						} else {
							categorytext += " #" + match;
						}				
					}
				} catch (Exception e) {}
				
				MainFrame.getInstance().getAnzControlPanel().setNames(akatextshow, aotextshow, categorytext);
				if (MainFrame.getInstance().getPointPanelLocation() != null) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
				}
				// The maximized state is applied when the window opens, because setting it before
				// the frame is displayable may not take effect.
				if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().addWindowListener(new WindowAdapter() {
						@Override
						public void windowOpened(WindowEvent e) {
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
						}
					});
				}
				// setUndecorated only works on an undisplayable frame, so the window is hidden and
				// disposed first, then shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().dispose();
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(true);
				}
				if (AppSettings.getPpAkaOnRightSide().equals("true")) {
					MainFrame.getInstance().getAnzControlPanel().changeControlPanelSide();
				}
				if(AppSettings.getPpAkaOnRightSideMain().equals("true")) {
					MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(98, "");	
				}
				
				// The ScoreboardPanel instance is not stored. Its constructor is expected to
				// attach itself to the small display.
				new ScoreboardPanel(0, MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall(), "wkf");	
							
				JButton breferee = new JButton("Referees");
				breferee.setActionCommand("Referees");
		        breferee.setIcon(new ImageIcon("images/referee.gif"));
				
				breferee.addActionListener(
						new ActionListener(){
							@Override
							public void actionPerformed( ActionEvent e )
							{
								RefereeAssignmentFrame.openForMatch(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
							}
						}
						);
				MainFrame.getInstance().getAnzControlPanel().getMainmenu().addButton(breferee);
			}
			if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
				MainFrame.getInstance().getAnzControlPanel().setNationAka(CompetitorFactory.nationOf(athaka));
				MainFrame.getInstance().getAnzControlPanel().setNationAo(CompetitorFactory.nationOf(athao));
			} else {
				MainFrame.getInstance().getAnzControlPanel().setNationAka("");
				MainFrame.getInstance().getAnzControlPanel().setNationAo("");
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setAkaText("");
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setAoText("");				
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setAoText("");
			}
			// Club logos are set first. If region logos are enabled and a region id is positive,
			// they then overwrite the same logo slots, so region logos take precedence.
			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
				if (veraka.getNumber() > 0) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getNumber() + ".jpg");
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getNumber() + ".jpg");
				}
				if (verao.getNumber() > 0) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getNumber() + ".jpg");
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getNumber() + ".jpg");
				}
			}
			if (AppSettings.getSetShowRegionLogo().equals("true")) {
				if (veraka.getRegionId() > 0) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAka(PhotoPaths.regionFlagsPath() + "/" + veraka.getRegionId() + ".jpg");
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAka(PhotoPaths.regionFlagsPath() + "/" + veraka.getRegionId() + ".jpg");
				}
				if (verao.getRegionId() > 0) {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAo(PhotoPaths.regionFlagsPath() + "/" + verao.getRegionId() + ".jpg");
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAo(PhotoPaths.regionFlagsPath() + "/" + verao.getRegionId() + ".jpg");
				}
			}
			MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().toFront();
			String oldmatchid = "";
			// The previous match id is read before setMatchInformation overwrites it. Without a
			// draw record it stays "", so any non-empty match id restarts the clock below.
			if (mitschrift != null) {
				oldmatchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
				MainFrame.getInstance().getAnzControlPanel().setMatchInformation(athaka.getId(), athao.getId(), matchid);
				MainFrame.getInstance().getAnzControlPanel().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
			} else {
				MainFrame.getInstance().getAnzControlPanel().disableWinnerButtons();
			}
			if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(113, "");
			}
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null && matchid != null && !matchid.equals("")) {
				String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
				MatchLabels.saveTempQr(matchid + ".png", matchinfo);								
				// The configured logo is remembered so it can be restored later. If pplogo already
				// points into temp, a previous QR is still active, and remembering it would lose
				// the real logo, so the remembered value is cleared instead.
				if (MainFrame.getInstance().getAnzMaster().getAnzeigeprops().getProperty("pplogo").indexOf("temp") > -1) {
					MainFrame.getInstance().getAnzMaster().setLastlogo("");
				} else {
					MainFrame.getInstance().getAnzMaster().setLastlogo(MainFrame.getInstance().getAnzMaster().getAnzeigeprops().getProperty("pplogo"));
				}
				MainFrame.getInstance().getAnzMaster().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
				MainFrame.getInstance().getAnzMaster().saveProps();
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(132, ""); //Use new logo						
			}
			//Show team members in control panel
			if (cat.getType().equals("t")) {
				HashMap<Integer, String> vtm1_name = TeamQueries.getTeamMemberNames(athaka.getId());
				HashMap<Integer, String> vtm2_name = TeamQueries.getTeamMemberNames(athao.getId());
				MainFrame.getInstance().getAnzControlPanel().setTeamMembers(vtm1_name, vtm2_name);
			} else {
				MainFrame.getInstance().getAnzControlPanel().setTeamMembers(null, null);
			}
			//Check and show VR icons
			if (mitschrift != null && matchid != null && !matchid.equals("")) {
				VideoReviewIcons.updateVrIcons(cat.getId(), athaka.getId(), athao.getId(), "wkf", cat.getName());
			}
			
			//Read matchtime and ppnumberofrounds from properties and set into point control panel:
			MainFrame.getInstance().getAnzControlPanel().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getAnzControlPanel().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			MainFrame.getInstance().setLastPpUsed(1);
				
			MainFrame.getInstance().getAnzMaster().setAth1(athaka);
			MainFrame.getInstance().getAnzMaster().setAth2(athao);
			MainFrame.getInstance().getAnzMaster().setClub1(veraka);
			MainFrame.getInstance().getAnzMaster().setClub2(verao);
			MainFrame.getInstance().getAnzMaster().setNat1(nataka);
			MainFrame.getInstance().getAnzMaster().setNat2(natao);
			MainFrame.getInstance().getAnzMaster().setCat(cat);
			// Event 132 is fired again after the athletes, clubs and nations are stored on the
			// master, so listeners see the current match data.
			MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(132, "");
			//WKF 2023: ticker text for round robin pools
			if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getName());
				int matchnumber = 0;
				try {
					// The match number stays 0 if the field position cannot be decoded. The ticker
					// text is then cleared.
					matchnumber = (MatchIdCodec.getFieldPosition(matchid)+1) / 2;
				} catch (Exception e) {}
				String pool = "" + MatchIdCodec.getPoolNumber(matchid);
				// Ticker news is keyed by "categoryId_pool", for example "12_3", and is shown only
				// from the second round-robin match of a pool onward.
				if (matchnumber>1 && matchroundinfo.indexOf("ROUND ROBIN") > -1 && MainFrame.getInstance().getTickerNewsMap().containsKey(cat.getId()+"_"+pool)) {				
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setTickerNewsText(MainFrame.getInstance().getTickerNewsMap().get(cat.getId()+"_"+pool));
				} else {
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setTickerNewsText("");					
				}
			}
					
			//Start new match and set matchtime in clock
			if (oldmatchid == null || resetlastmatchid) {
				oldmatchid = "";
			}
			// A null match id is normalized to "". It then matches an empty previous id, so no
			// restart happens when neither side has an id.
			if (matchid == null) {
				matchid = "";			
			}									
			if (!matchid.equals(oldmatchid)) {
				// If no matchtime property is set, the clock's current start seconds are reused as
				// the match time.
				String matchtime = AppSettings.getPropertyOrEmpty("matchtime");
				if (matchtime.equals("")) {
					matchtime = "" + MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getClock().getSecoundsstart();
				}
				// Order matters here: 44 with NOSCHEDULEUPDATE, then 2 with the match time, then
				// 41.
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(2, "" + matchtime);
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(41, "");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
