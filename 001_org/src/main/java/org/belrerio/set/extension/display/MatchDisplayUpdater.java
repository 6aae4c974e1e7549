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
import javax.swing.JFrame;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
import java.awt.Dimension;
import java.util.ArrayList;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.patternmatch2.PatternPanel2;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.db.category.EntryCheckDao;
import java.util.TreeMap;
import org.belrerio.set.i18n2.Translator;

/**
 * Updates the point panel display with the current match for the configured sport.
 */
public class MatchDisplayUpdater {

	/**
	 * Same as the full overload with resetlastmatchid false, so the clock is only restarted when
	 * the match id differs from the one shown.
	 */
	public static void updateMatchDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschrift, Integer akax,
			Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid,
			CompetitionSettings catevent) {
		updateMatchDisplayWithReset(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, false);
	}

	/**
	 * Stores the category as current, then dispatches on the configured sport key. The keys are
	 * compared exactly, and an unknown key updates nothing beyond the current category.
	 */
	public static void updateMatchDisplayWithReset(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschrift, Integer akax,
			Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid,
			CompetitionSettings catevent, boolean resetlastmatchid) {
		CurrentCategory.set(cat);
		if (AppSettings.getPpType().equals("wkf")) {
			updateWkfDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("is")) {
			updateIsDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("generic")) {
			updateGenericDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("itf")) {
			updateItfDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("itfps")) {
			updateItfPsDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("uww")) {
			updateUwwDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("wako")) {
			updateWakoDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("ksisas")) {
			updateKsisasDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("kyokushin")) {
			updateKyokushinDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("wakolc")) {
			updateWakoLcDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("bjj")) {
			updateBjjDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("judo")) {
			updateJudoDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("jjfs")) {
			updateJjfsDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("sanda")) {
			updateSandaDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("contactjj")) {
			updateContactJjDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("boxing")) {
			updateBoxingDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("sambo")) {
			updateSamboDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("kabaddi")) {
			updateKabaddiDisplay(athaka, athao, cat, mitschrift, akax, akay, aox, aoy, xrel, yrel, matchid, catevent, resetlastmatchid);
		}
		if (AppSettings.getPpType().equals("kurash")) {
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
			String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
			// Competitor numbers are prefixed only for non-team categories ("t") and only when a
			// competitor key is present.
			if (AppSettings.getShowCompNumbers().equals("true") && !cat.getType().equals("t")) {
				if (!athaka.getName().equals("")) {
					akatext = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
				}
				if (!athao.getName().equals("")) {
					aotext = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
				}				
			}			
			
			// Both the panel and the master must already exist to take the reuse path. If either
			// one is missing, a new pair is built and replaces both.
			if (MainFrame.getInstance().getAnzControlPanel() != null && MainFrame.getInstance().getAnzMaster() != null) {
				MainFrame.getInstance().getLogger().info("point panel not null");
				if (MainFrame.getInstance().getAnzMaster().isWKF2023()) {
					akatext = ScoreboardLabels.buildAthleteLabelSimple(athaka, "\n", veraka, nataka);
					aotext = ScoreboardLabels.buildAthleteLabelSimple(athao, "\n", verao, natao);				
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
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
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
						String match = "" + (MatchIdCodec.parseSecondaryPool(matchid)+1) / 2;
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
					akatext = ScoreboardLabels.buildAthleteLabelSimple(athaka, "\n", veraka, nataka);
					aotext = ScoreboardLabels.buildAthleteLabelSimple(athao, "\n", verao, natao);				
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
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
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
						String match = "" + (MatchIdCodec.parseSecondaryPool(matchid)+1) / 2;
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
								RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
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
					matchnumber = (MatchIdCodec.parseSecondaryPool(matchid)+1) / 2;
				} catch (Exception e) {}
				String pool = "" + MatchIdCodec.parsePoolId(matchid);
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

    /** Shows the given match on the IS scoreboard, creating the scoreboard if it does not exist yet. */
    private static void updateIsDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
		// Any failure stops the update silently; steps already done stay applied, so the display
		// can be left partly updated.
		try{
			org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord mitschrift = null;
			if(mitschriftobject != null && (mitschriftobject instanceof org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord)) {
				mitschrift = (org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord) mitschriftobject;
			}
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao  = new Club();
			Country natao  = new Country();
			// Anzahl Pools in dieser Kategorie ermitteln
			int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
			
			// A registration number of 0 or less means no registered athlete, so the empty club
			// and nation created above are kept and no lookup is made.
			if(athaka.getRegistrationNumber()>0){
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationDao.findNationById(veraka.getNationId());
			}
			if(athao.getRegistrationNumber()>0){
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationDao.findNationById(verao.getNationId());
			} 	
			
		    String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
		    String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat) ;

		    // Wenn Teilnehmernummern angezeigt werden, stelle diese der Anzeige voran
	    	if(AppSettings.getShowCompNumbers().equals("true")&&!cat.getTeam().equals("t")){
	    		if(!athaka.getName().equals("")){
	    			akatext = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
	    		}
	    		if(!athao.getName().equals("")){
	    			aotext = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
	    		}
	    	}
		    
		    // The scoreboard is reused only when both the control panel and the master exist; if
		    // either is missing, both are created again in the other branch.
		    if(MainFrame.getInstance().getAnzControlPanelIs()!=null&&MainFrame.getInstance().getAnzMasterIs() != null){
		    	MainFrame.getInstance().getLogger().info("point panel is not null");
		    	MainFrame.getInstance().getAnzMasterIs().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());	
		    	MainFrame.getInstance().getAnzControlPanelIs().setWindowTitle();
		    	String categorytext = cat.getCategoryName();
		    	if(catevent.getShortName()!=null&&!catevent.getShortName().equals("")){
		    		categorytext = catevent.getShortName();
		    	}
		    	
		    	String akatextshow = akatext;
		    	String aotextshow = aotext;
		    	
		    	// Hiding names only blanks the shown copies; the full texts stay available for the
		    	// rest of the method.
		    	if(AppSettings.getPpDoNotShowText().equals("true")){
		    		akatextshow = "";
		    		aotextshow = "";
		    	}
		    	if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
		    		categorytext = "";
		    	}
				
				// With the category hidden, the monitor name replaces the text entirely; otherwise
				// it is prefixed, for example "Tatami 1 - Kumite".
				if(AppSettings.getPpShowTextTatami().equals("true")){
					if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
						categorytext = AppSettings.getMonitorNameReplaced();
					} else {
						categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
					}
				}
				
				// Match-ID-Information anhaengen (REPECHAGE-Etiketten)
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if(!matchroundinfo.equals("")){
					if(matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1){
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						// Only repechage matches whose secondary pool is below 3 are relabelled as
						// bronze medal bouts; for pool 3 or higher the round label is shown
						// unchanged.
						if(fieldpos<3){
							categorytext = categorytext + " | " + matchroundinfo
								.replace("REPECHAGE", "BRONZE MEDAL")
								.replace("REPSF1", "BRONZE MEDAL")
								.replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext = categorytext + " | " + matchroundinfo;
						}
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				}
		    	
				MainFrame.getInstance().getAnzControlPanelIs().setNames(akatextshow, aotextshow, categorytext);
		    	if(!MainFrame.getInstance().getAnzControlPanelIs().isVisible()){
		    		MainFrame.getInstance().getAnzControlPanelIs().acitvateAnzeigeMain();
		    		MainFrame.getInstance().getAnzControlPanelIs().setVisible(true);
		    	}
		    	MainFrame.getInstance().getAnzControlPanelIs().repaint();
		    } else {
		    	// The new master is registered on the main frame before anything is read through
		    	// the main frame's getters, which would otherwise return the missing objects.
		    	org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster anzmasteris = new org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
		    	try{
		    		if(mitschrift != null){
			    		// Win types for sport 13 are loaded once and cached in the main frame's
			    		// map; any failure while loading is ignored, so the scoreboard is still
			    		// created without them.
			    		if(!MainFrame.getInstance().getWinTypes().containsKey(13)) {
			    			MainFrame.getInstance().getWinTypes().put(13, WinTypeDao.getWinTypesForSport(13));
			    		}
			    		anzmasteris.setWintypes(buildWinTypes(13));
		    		}
		    	} catch(Exception ex2) {
		    		
		    	}
			    AnzeigeControlPanelIS acpanelis = new AnzeigeControlPanelIS(true, MainFrame.getInstance().getPointPanelResolution());
			    MainFrame.getInstance().setAnzMasterIs(anzmasteris);
			    MainFrame.getInstance().setAnzControlPanelIs(acpanelis);
		    	MainFrame.getInstance().getAnzMasterIs().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
		    	MainFrame.getInstance().getAnzControlPanelIs().setWindowTitle();
		    	String categorytext = cat.getCategoryName();
		    	
		    	if(catevent.getShortName()!=null&&!catevent.getShortName().equals("")){
		    		categorytext = catevent.getShortName();
		    	}
		    	
		    	String akatextshow = akatext;
		    	String aotextshow = aotext;
		    	
		    	if(AppSettings.getPpDoNotShowText().equals("true")){
		    		akatextshow = "";
		    		aotextshow = "";
		    	}
		    	if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
		    		categorytext = "";
		    	}
				
				if(AppSettings.getPpShowTextTatami().equals("true")){
					if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
						categorytext = AppSettings.getMonitorNameReplaced();
					} else {
						categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
					}
				}
				
				// Match-ID-Information anhaengen (REPECHAGE-Etiketten)
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if(!matchroundinfo.equals("")){
					if(matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1){
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						// Same relabelling as in the existing-scoreboard branch; both branches
						// must be kept in step or the two display paths will label matches
						// differently.
						if(fieldpos<3){
							categorytext = categorytext + " | " + matchroundinfo
								.replace("REPECHAGE", "BRONZE MEDAL")
								.replace("REPSF1", "BRONZE MEDAL")
								.replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext = categorytext + " | " + matchroundinfo;
						}
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				}
		    	
				MainFrame.getInstance().getAnzControlPanelIs().setNames(akatextshow, aotextshow, categorytext);
				
				if(MainFrame.getInstance().getPointPanelLocation()!=null){
					MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
				}
				// Maximizing is deferred to the window-opened event, because the extended state is
				// applied once the frame is actually shown.
				if(MainFrame.getInstance().getPointPanelState()==JFrame.MAXIMIZED_BOTH){
					MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().addWindowListener(new WindowAdapter() {

						@Override
						public void windowOpened(WindowEvent e){
							MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
						}
					});
				}
				// Undecorated state can only be changed on a frame that is not displayable, so the
				// frame is hidden and disposed before the flag is set and then shown again.
				if(MainFrame.getInstance().isPointPanelUndecorated()){
					MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().dispose();
					MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setVisible(true);
				}
				
				if(AppSettings.getPpAkaOnRightSide().equals("true")){
					MainFrame.getInstance().getAnzControlPanelIs().changeControlPanelSide();
				}
				if(AppSettings.getPpAkaOnRightSideMain().equals("true")){
					MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(98, "");
				}
				// This branch runs only when a scoreboard is created, so side swapping, the panel
				// and the referee button are set up once per scoreboard and not on every match
				// update.
				new ScoreboardPanel(0, MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall(), "is");
				
				// Create referee assignment button
				JButton breferee = new JButton("Referees");
				breferee.setActionCommand("Referees");
				breferee.setIcon(new ImageIcon("images/referee.gif"));
				breferee.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						// The match id is read when the button is clicked, so the referee dialog
						// opens for the match shown at that time and not the one shown when the
						// button was created.
						RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid());
					}
					
				});
				MainFrame.getInstance().getAnzControlPanelIs().getMainmenu().addButton(breferee);
		    }
		    // Nations are shown only when both hide settings are exactly "false"; any other value
		    // clears the nation and side texts on both views.
		    if(AppSettings.getPpHideCountryName().equals("false")&&AppSettings.getSetHideCountryOnViews().equals("false")){
	    		MainFrame.getInstance().getAnzControlPanelIs().setNationAka(CompetitorFactory.nationOf(athaka));
	    		MainFrame.getInstance().getAnzControlPanelIs().setNationAo(CompetitorFactory.nationOf(athao));
	    	} else {
	    		MainFrame.getInstance().getAnzControlPanelIs().setNationAka("");
	    		MainFrame.getInstance().getAnzControlPanelIs().setNationAo("");
	    		MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setAkaText("");
	    		MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().setAkaText("");
	    		MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setAoText("");
	    		MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().setAoText("");
	    	}
	    	if(AppSettings.getHideClubOnViews().equals("false")&&AppSettings.getSetShowClubLogo().equals("true")){
	    		// The empty default club is skipped through this id check, so no logo path is
	    		// built for a side without a registered athlete.
	    		if(veraka.getClubId()>0){
	    			MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath()+"/"+veraka.getClubId()+".jpg");
	    			MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath()+"/"+veraka.getClubId()+".jpg");
	    		}
	    		if(verao.getClubId()>0){
	    			MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath()+"/"+verao.getClubId()+".jpg");
	    			MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath()+"/"+verao.getClubId()+".jpg");
	    		}
    		}
			MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().toFront();
			String oldmatchid = "";
			// The old match id is read only when a draw record was passed; otherwise it stays
			// empty, so every non-empty match id passed without a draw record is treated as a new
			// match.
			if(mitschrift != null){
				oldmatchid = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().getMatchid();
				MainFrame.getInstance().getAnzControlPanelIs().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
				MainFrame.getInstance().getAnzControlPanelIs().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
			} else {
				MainFrame.getInstance().getAnzControlPanelIs().disableWinnerButtons();
			}
			// notify listeners unless running in integrated mode
			if(!MainFrame.getInstance().getDbMode().equals("integrated")){
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(113, "");
			}
			// QR code with match information
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null && matchid != null && !matchid.equals("")) {
				String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
				MatchLabels.saveTempQr(matchid+".png", matchinfo);
				// The logo property is saved before listeners are told to reload, so they pick up
				// the new image path.
				MainFrame.getInstance().getAnzMasterIs().getAnzeigeprops().setProperty("pplogo", "temp/"+matchid+".png");
				MainFrame.getInstance().getAnzMasterIs().saveProps();
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(153, "");
			}
			
			// Match time and rounds are re-sent on every update, so changed settings take effect
			// even when the match stays the same.
			MainFrame.getInstance().getAnzControlPanelIs().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getAnzControlPanelIs().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			MainFrame.getInstance().setLastPpUsed(2);
			MainFrame.getInstance().getAnzMasterIs().setAth1(athaka);
			MainFrame.getInstance().getAnzMasterIs().setAth2(athao);
			MainFrame.getInstance().getAnzMasterIs().setClub1(veraka);
			MainFrame.getInstance().getAnzMasterIs().setClub2(verao);
			MainFrame.getInstance().getAnzMasterIs().setNat1(nataka);
			MainFrame.getInstance().getAnzMasterIs().setNat2(natao);
			MainFrame.getInstance().getAnzMasterIs().setCat(cat);
			MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(153, "");
			// When resetlastmatchid is set, or no old id could be read, the old id is forced to
			// empty so that any non-empty match id counts as a new match and restarts the clock
			// and schedule notifications below.
			if(oldmatchid==null||resetlastmatchid){
				oldmatchid = "";
			}
			if(matchid==null){
				matchid = "";
			}
			// Clock reset and schedule notifications fire only when the match changes, so
			// re-sending the same match keeps the running clock and current state.
			if(!matchid.equals(oldmatchid)){
				String matchtime = AppSettings.getPropertyOrEmpty("matchtime");
				// With no configured match time, the clock's own start seconds are re-sent, so the
				// reset never sends an empty value.
				if(matchtime.equals("")){
					matchtime = ""+MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeMain().getClock().getSecoundsstart();
				}
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(2, "" + matchtime);
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(41, "");
			}
		} catch(Exception ex7){
		
		}
    }


	/**
	 * Updates the PP screen with the latest match data.
	 */
	private static void updateGenericDisplay(Athlete athaka, Athlete athao, CategoryInfo cat,
			Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy,
			Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
		try {
			org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord mitschrift = null;
			if (mitschriftobject != null && mitschriftobject instanceof org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord) {
				mitschrift = (org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord) mitschriftobject;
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

			String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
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
				org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster anzmastergeneric = new org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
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
				org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel acpanelgeneric = new org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
				MainFrame.getInstance().setAnzMasterGeneric(anzmastergeneric);
				MainFrame.getInstance().setAnzControlPanelGeneric(acpanelgeneric);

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
	/** direct scoreboard paint: builds the match info strings and feeds the
	 * operator point panel / the itf anzeigemaster window */
	private static void updateItfDisplay(Athlete athaka,Athlete athao,CategoryInfo cat,Object mitschriftobject,Integer akax,Integer akay,Integer aox,Integer aoy,Integer xrel,Integer yrel,String matchid,CompetitionSettings catevent,boolean resetlastmatchid)
	{
		// Any exception in this method is caught and dropped, so a failure partway leaves the
		// displays partly updated with no error shown.
		try
		{
			org.belrerio.setppitf.anzeige.interfaces.IDrawRecord mitschrift=null;
			if (mitschriftobject != null && mitschriftobject instanceof org.belrerio.setppitf.anzeige.interfaces.IDrawRecord)
				mitschrift=(org.belrerio.setppitf.anzeige.interfaces.IDrawRecord)mitschriftobject;
			Club veraka=new Club();
			Country nataka=new Country();
			Club verao=new Club();
			Country natao=new Country();
			int poolscount=ResultQueries2.countPools(cat,org.belrerio.set.model2.EventData.getInstance().getNumber());
			//get Clubname and nation name
			if (athaka.getRegistrationNumber() > 0)
			{
				veraka=ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka=NationDao.findNationById(veraka.getNationId());
			}
			if (athao.getRegistrationNumber() > 0)
			{
				verao=ClubQueries.findClubByNumber(athao.getClubNumber());
				natao=NationDao.findNationById(verao.getNationId());
			}
			//build names Club/nation
			String akatext=ScoreboardLabels.buildAthleteLabel(athaka,"\n",veraka,nataka,cat);
			String aotext=ScoreboardLabels.buildAthleteLabel(athao,"\n",verao,natao,cat);
			//only solo
			if (AppSettings.getShowCompNumbers().equals("true") && ! cat.getTeam().equals("t"))
			{
				if (!athaka.getName().equals(""))
					akatext=org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(athaka.getName())+" "+akatext;
				if (!athao.getName().equals(""))
					aotext=org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(athao.getName())+" "+aotext;
			}
			// Reuse path: the point panel and master window already exist, so only texts and
			// visibility are refreshed. The else branch builds both, registers them on MainFrame
			// and then configures the new window once.
			if (MainFrame.getInstance().getControlPanelItf() != null && MainFrame.getInstance().getMasterItf() != null)
			{
				MainFrame.getInstance().getLogger().info("point panel is not null");
				MainFrame.getInstance().getMasterItf().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelItf().setWindowTitle();
				String categorytext=cat.getCategoryName();
				if (catevent.getShortName() != null && ! catevent.getShortName().equals(""))
					categorytext=catevent.getShortName();
				String akatextshow=akatext;
				String aotextshow=aotext;
				//do not show text on operator panel
				if (AppSettings.getPpDoNotShowText().equals("true"))
				{
					akatextshow="";
					aotextshow="";
				}
				if (AppSettings.getPpDoNotShowTextCategory().equals("true"))
					categorytext="";
				// The tatami name replaces the category text when category text is hidden, else it
				// is put in front with " - "; this runs after the hide check, so it overrides an
				// empty category.
				if (AppSettings.getPpShowTextTatami().equals("true"))
					if (AppSettings.getPpDoNotShowTextCategory().equals("true"))
						categorytext=AppSettings.getMonitorNameReplaced();
					else
						categorytext=AppSettings.getMonitorNameReplaced()+" - "+categorytext;
				String matchroundinfo=MatchIdCodec.getMatchInfo(matchid,poolscount,cat.getCategoryName());
				if (!matchroundinfo.equals(""))
				{
					// Repechage and REPSF1/REPSF2 rounds are shown as BRONZE MEDAL only when the
					// secondary pool parsed from the match id is below 3; other pools keep the raw
					// round text.
					if (matchroundinfo.indexOf("REPECHAGE") > -1 || matchroundinfo.indexOf("REPSF1") > -1 || matchroundinfo.indexOf("REPSF2") > -1)
					{
						//bronze pool
						int fieldpos=MatchIdCodec.parseSecondaryPool(matchid);
						//only for pools 1 and 2
						if (fieldpos < 3)
							categorytext+=" | "+matchroundinfo.replace("REPECHAGE","BRONZE MEDAL").replace("REPSF1","BRONZE MEDAL").replace("REPSF2","BRONZE MEDAL");
						else
							categorytext+=" | "+matchroundinfo;
					}
					else
						categorytext+=" | "+matchroundinfo;
				}
				MainFrame.getInstance().getControlPanelItf().setNames(akatextshow,aotextshow,categorytext);
				// The main display is activated only when the panel is hidden, so a repaint for a
				// running match does not reset its state.
				if (! MainFrame.getInstance().getControlPanelItf().isVisible())
				{
					//set match state
					MainFrame.getInstance().getControlPanelItf().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelItf().setVisible(true);
				}
				MainFrame.getInstance().getControlPanelItf().repaint();
			} else
			{
				org.belrerio.setppitf.anzeige.beans.AnzeigeMaster anzmasteritf=new org.belrerio.setppitf.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(),MainFrame.getInstance().getWebServer(),AppConstants.HTTP_PORT,MainFrame.getInstance().getLicenseContent());
				//set win type from cache
				try
				{
					if (mitschrift != null)
					{
						// Win types for sport 4 are loaded from the database only once and then
						// kept in the MainFrame cache. Any failure here is swallowed so the panel
						// is still built without win types.
						if (! MainFrame.getInstance().getWinTypes().containsKey(4))
							MainFrame.getInstance().getWinTypes().put(4,org.belrerio.set.db.category.WinTypeDao.getWinTypesForSport(4));
						anzmasteritf.setWintypes(buildWinTypes(4));
					}
				} catch (Exception e)
				{
					//nothing
				}
				org.belrerio.setppitf.anzeige.AnzeigeControlPanel acpanelitf=new org.belrerio.setppitf.anzeige.AnzeigeControlPanel(true,MainFrame.getInstance().getPointPanelResolution());
				// Both objects must be stored on MainFrame before the getMasterItf and
				// getControlPanelItf calls below, which read them back.
				MainFrame.getInstance().setAnzMasterItf(anzmasteritf);
				MainFrame.getInstance().setAnzControlPanelItf(acpanelitf);
				// anzmasteritf setzen
				MainFrame.getInstance().getMasterItf().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelItf().setWindowTitle();
				String categorytext=cat.getCategoryName();
				if (catevent.getShortName() != null && ! catevent.getShortName().equals(""))
					categorytext=catevent.getShortName();
				String akatextshow=akatext;
				String aotextshow=aotext;
				//do not show text on operator panel
				if (AppSettings.getPpDoNotShowText().equals("true"))
				{
					akatextshow="";
					aotextshow="";
				}
				if (AppSettings.getPpDoNotShowTextCategory().equals("true"))
					categorytext="";
				if (AppSettings.getPpShowTextTatami().equals("true"))
					if (AppSettings.getPpDoNotShowTextCategory().equals("true"))
						categorytext=AppSettings.getMonitorNameReplaced();
					else
						categorytext=AppSettings.getMonitorNameReplaced()+" - "+categorytext;
				String matchroundinfo=MatchIdCodec.getMatchInfo(matchid,poolscount,cat.getCategoryName());
				if (!matchroundinfo.equals(""))
				{
					if (matchroundinfo.indexOf("REPECHAGE") > -1 || matchroundinfo.indexOf("REPSF1") > -1 || matchroundinfo.indexOf("REPSF2") > -1)
					{
						//bronze pool
						int fieldpos=MatchIdCodec.parseSecondaryPool(matchid);
						//only for pools 1 and 2
						if (fieldpos < 3)
							categorytext+=" | "+matchroundinfo.replace("REPECHAGE","BRONZE MEDAL").replace("REPSF1","BRONZE MEDAL").replace("REPSF2","BRONZE MEDAL");
						else
							categorytext+=" | "+matchroundinfo;
					}
					else
						categorytext+=" | "+matchroundinfo;
				}
				MainFrame.getInstance().getControlPanelItf().setNames(akatextshow,aotextshow,categorytext);
				if (MainFrame.getInstance().getPointPanelLocation() != null)
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
				// The maximized state is applied in windowOpened because the window is not shown
				// yet at this point.
				if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH)
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().addWindowListener(new WindowAdapter()
					{
						public void windowOpened(WindowEvent e)
						{
							MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
						}
					});
				// setUndecorated is only allowed on a frame that is not displayable, so the window
				// is hidden and disposed first, then shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated())
				{
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setVisible(true);
				}
				//change aka position in operator panel
				if (AppSettings.getPpAkaOnRightSide().equals("true"))
 				{
					MainFrame.getInstance().getControlPanelItf().changeControlPanelSide();
 				}
				// reset side in main screen
				if (AppSettings.getPpAkaOnRightSideMain().equals("true"))
				{
					MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(98,"");
				}
				// The new ScoreboardPanel is not kept; its constructor is given the small display
				// and "itf".
				new ScoreboardPanel(0,MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall(),"itf");
				//add panel button
				JButton breferee=new JButton("Referees");
				breferee.setActionCommand("Referees");
				breferee.setIcon(new ImageIcon("images/referee.gif"));
				breferee.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid());
					}
				});
				MainFrame.getInstance().getControlPanelItf().getMainmenu().addButton(breferee);
			}
			//hide countries on request
			if (!AppSettings.getPpHideCountryName().equals("false") || !AppSettings.getSetHideCountryOnViews().equals("false"))
			{
				MainFrame.getInstance().getControlPanelItf().setNationAka("");
				MainFrame.getInstance().getControlPanelItf().setNationAo("");
				MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().setAkaText("");
				MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().setAoText("");
			} else
			{
				MainFrame.getInstance().getControlPanelItf().setNationAka(org.belrerio.set.competitor.name.CompetitorFactory.nationOf(athaka));
				MainFrame.getInstance().getControlPanelItf().setNationAo(org.belrerio.set.competitor.name.CompetitorFactory.nationOf(athao));
			}
			//show club logos on MainScreen except clubs are hidden
			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true"))
			{
				// A club id of 0 or less means no club was found, or the default Club created
				// above was kept for an unregistered athlete, so no logo path is set.
				if (veraka.getClubId() > 0)
				{
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setClublogoAka(org.belrerio.set.R.PhotoPaths.clubsPhotoPath()+"/"+veraka.getClubId()+".jpg");
					MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().setClublogoAka(org.belrerio.set.R.PhotoPaths.clubsPhotoPath()+"/"+veraka.getClubId()+".jpg");
				}
				if (verao.getClubId() > 0)
				{
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setClublogoAo(org.belrerio.set.R.PhotoPaths.clubsPhotoPath()+"/"+verao.getClubId()+".jpg");
					MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().setClublogoAo(org.belrerio.set.R.PhotoPaths.clubsPhotoPath()+"/"+verao.getClubId()+".jpg");
				}
			}
			//show on top
			MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().toFront();
			String oldmatchid="";
			//set Match information
			// do not change if no mitschrift exists
			if (mitschrift != null)
			{
				oldmatchid=MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().getMatchid();
				//set Match id and competitor ids
				MainFrame.getInstance().getControlPanelItf().updateWriteModePosition(mitschrift,akax,akay,aox,aoy,xrel,yrel);
				MainFrame.getInstance().getControlPanelItf().setMatchInformation (athaka.getRegistrationNumber(),athao.getRegistrationNumber(),matchid);
			} else
			{
				MainFrame.getInstance().getControlPanelItf().disableWinnerButtons();
			}
			if (!MainFrame.getInstance().getDbMode().equals("integrated"))
			{
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(113,"");
			}
			//show QR Code if activated
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null && matchid != null && ! matchid.equals(""))
			{
				String matchinfo=org.belrerio.set.barcode.MatchLabels.buildMatchInfo(athaka,nataka,athao,natao,cat,false);
				org.belrerio.set.barcode.MatchLabels.saveTempQr(matchid+".png",matchinfo);
				MainFrame.getInstance().getMasterItf().getAnzeigeprops().setProperty("pplogo","temp/"+matchid+".png");
				MainFrame.getInstance().getMasterItf().saveProps();
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(150,"");
			}
			//show next fights like on tatami html display
			if (AppSettings.getSetShowNextFightsPointPanel().equals("true"))
			{
				int numberofmatches=2;
				try
				{
					numberofmatches=Integer.parseInt(AppSettings.getSetShowNextFightsPointPanelNumberMatches());
					//safety
					numberofmatches++;
					if (numberofmatches < 2)
						numberofmatches=2;
				} catch (NumberFormatException e)
				{
					//nothing, take default
				}
				String nextmatch=TatamiHtmlRenderer.buildNextMatchTable(2,numberofmatches,AppSettings.getMonitorName(),cat.getCategoryName()+"_"+org.belrerio.set.model2.EventData.getInstance().getNumber());
				// An empty or blank table from the renderer leaves the previous next-match text on
				// both displays; only when the feature is off are they cleared.
				if (! nextmatch.trim().equals(""))
				{
					//add html code
			        StringBuffer result=new StringBuffer();
					result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 \">");
					result.append(nextmatch);
			        result.append("</html>");
					MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setNextMatch(result.toString());
					MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().setNextMatch(result.toString());
				}
			} else
			{
				MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().setNextMatch("");
				MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().setNextMatch("");
			}
			//Ansagedauer des neuen Kampfes
			MainFrame.getInstance().getControlPanelItf().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			//Rounds einsetzten
			MainFrame.getInstance().getControlPanelItf().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			//last point panel used
			MainFrame.getInstance().setLastPpUsed(3);
			MainFrame.getInstance().getMasterItf().setAth1(athaka);
			MainFrame.getInstance().getMasterItf().setAth2(athao);
			MainFrame.getInstance().getMasterItf().setClub1(veraka);
			MainFrame.getInstance().getMasterItf().setClub2(verao);
			MainFrame.getInstance().getMasterItf().setNat1(nataka);
			MainFrame.getInstance().getMasterItf().setNat2(natao);
			MainFrame.getInstance().getMasterItf().setCat(cat);
			// The master window receives the current athletes, clubs, nations and category before
			// command 150 is sent to the displays.
			MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(150,"");
			//only reset if a new match starts
			if (oldmatchid == null || resetlastmatchid == true)
				oldmatchid="";
			if (matchid == null)
				matchid="";
			// oldmatchid stays "" when no mitschrift was given or resetlastmatchid is true, so any
			// non-empty matchid counts as a new match and the clock, schedule and state commands
			// below are sent; an empty matchid with no old id sends nothing.
			if (! matchid.equals(oldmatchid))
			{
				String matchtime=AppSettings.getPropertyOrEmpty("matchtime");
				// When no "matchtime" property is set, the preset seconds of the main display
				// clock are sent as the match time instead of an empty string.
				if (matchtime.equals(""))
				{
					//set preset time
					matchtime=""+MainFrame.getInstance().getControlPanelItf().getAnzeigeMain().getClock().getSecoundsstart();
				}
				//set schedule point panel off
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(44,"NOSCHEDULEUPDATE");
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(2,""+matchtime);
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(41,"");
			}
		} catch (Exception e)
		{
		}
	}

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
	private static void updateItfPsDisplay(Athlete athleteAka, Athlete athleteAo,
			CategoryInfo info, Object drawrecordobj, Integer akaX, Integer akaY,
			Integer aoX, Integer aoY, Integer xRel, Integer yRel, String matchid,
			CompetitionSettings compSettings, boolean resetLastMatchId) {

		// Any exception anywhere in the update is swallowed, so a failed lookup leaves the
		// displays partly updated without any notice.
		try { // ALL

			org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord drawRecord = null;
			// Any other object, or null, leaves drawRecord null, which disables the winner buttons
			// and skips the QR code and the write-mode update.
			if (drawrecordobj != null && drawrecordobj instanceof org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord)
				drawRecord = (org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord) drawrecordobj;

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

			String akaText = ScoreboardLabels.buildAthleteLabel(athleteAka, "\n", clubAka,
					natAka, info);

			String ao = ScoreboardLabels.buildAthleteLabel(athleteAo, "\n", clubAo, natAo,
					info);

			// Competitor numbers are prepended only for non-team categories ("t") and only when
			// the athlete has a non-empty number.
			if (AppSettings.getShowCompetitorNumber().equals("true") && !info.getType().equals("t")) {

				if (!athleteAka.getName().equals(""))
					akaText = CompetitorNumberCache.lookupNumber(athleteAka.getName()) + " "
							+ akaText;

				if (!athleteAo.getName().equals(""))
					ao = CompetitorNumberCache.lookupNumber(athleteAo.getName()) + " " + ao;

			}

			// Both the control panel and the master must exist to reuse them; if either is
			// missing, both are created again in the else branch.
			if (MainFrame.getInstance().getControlPanelItfps() != null
					&& MainFrame.getInstance().getMasterItfps() != null) {
				// panels already exist
				MainFrame.getInstance().getLogger().info("point panel is not null");

				MainFrame.getInstance().getMasterItfps().setTemplicensecontent(
						MainFrame.getInstance().getTempLicenseContent());
				MainFrame.getInstance().getControlPanelItfps().setWindowTitle();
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

				MainFrame.getInstance().getControlPanelItfps().setNames(akaTextShow, aoShow, catname);

				if (!MainFrame.getInstance().getControlPanelItfps().isVisible()) {
					MainFrame.getInstance().getControlPanelItfps().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelItfps().setVisible(true);
				}

				MainFrame.getInstance().getControlPanelItfps().repaint();

			} else {
				org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster anzMaster = new org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster(
						MainFrame.getInstance().getProperties(),
						MainFrame.getInstance().getTempLicenseContent());

				org.belrerio.setppitfps.anzeige.AnzeigeControlPanel controlPanel = new org.belrerio.setppitfps.anzeige.AnzeigeControlPanel(
						true,
						MainFrame.getInstance().getPointPanelResolution());

				MainFrame.getInstance().setAnzMasterItfps(anzMaster);
				MainFrame.getInstance().setAnzControlPanelItfps(controlPanel);
				MainFrame.getInstance().getMasterItfps().setTemplicensecontent(
						MainFrame.getInstance().getTempLicenseContent());
				MainFrame.getInstance().getControlPanelItfps().setWindowTitle();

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

				MainFrame.getInstance().getControlPanelItfps().setNames(akaTextShow, aoShow, catname);

				if (MainFrame.getInstance().getPointPanelLocation() != null)
					MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain()
							.setBounds(MainFrame.getInstance().getPointPanelLocation());

				// The maximized state is applied when the window opens, since setting it before
				// the window is shown may not take effect.
				if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
					MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain()
							.addWindowListener(new WindowAdapter() {
								@Override
								public void windowOpened(WindowEvent e) {
									MainFrame
											.getInstance()
											.getControlPanelItfps()
											.getAnzeigeMain()
											.setExtendedState(Frame.MAXIMIZED_BOTH);
								}
							});
				}

				// Undecorated can only be set on a window that is not displayable, so the window
				// is hidden and disposed first, then shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain()
							.setUndecorated(true);
					MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().setVisible(true);
				}

				if (AppSettings.getSwapControlPanel().equals("true"))
					MainFrame.getInstance().getControlPanelItfps().changeControlPanelSide();

				if (AppSettings.getAutoNotifyOnOpen().equals("true"))
					MainFrame.getInstance().getControlPanelItfps().getAcontrol().notifyListeners(98, "");

				// Only on first creation are the scoreboard panel and the referee button added, so
				// repeated updates do not add duplicate menu buttons.
				new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelItfps()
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
								.getControlPanelItfps().getAnzeigeSmall().getMatchid());
					}
				});

				MainFrame.getInstance().getControlPanelItfps().getMainmenu().addButton(refereebutton);

			}

			// Nations are shown only when both nations and athlete info are not hidden; otherwise
			// nations and the aka/ao texts on both displays are cleared.
			if (AppSettings.getHideNations().equals("false")
					&& AppSettings.getHideAthleteInfo().equals("false")) {
				MainFrame.getInstance().getControlPanelItfps()
						.setNationAka(
								CompetitorFactory.nationOf(athleteAka));

				MainFrame.getInstance().getControlPanelItfps()
						.setNationAo(CompetitorFactory.nationOf(athleteAo));
			}

			else {

				MainFrame.getInstance().getControlPanelItfps().setNationAka("");
				MainFrame.getInstance().getControlPanelItfps().setNationAo("");

				MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().setAkaText("");

				MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().setAoText("");
			}

			if (AppSettings.getHideClubs().equals("false")
					&& AppSettings.getShowClubLogos().equals("true")) {

				// Club logos are loaded as <clubs photo path>/<club number>.jpg, e.g. club 12
				// gives ".../12.jpg", on both the main and the small display.
				if (clubAka.getNumber() > 0) {
					MainFrame
							.getInstance()
							.getControlPanelItfps()
							.getAnzeigeMain()
							.setClublogoAka(
									PhotoPaths.clubsPhotoPath() + "/" + clubAka.getNumber()
											+ ".jpg");

					MainFrame
							.getInstance()
							.getControlPanelItfps()
							.getAnzeigeSmall()
							.setClublogoAka(
									PhotoPaths.clubsPhotoPath() + "/" + clubAka.getNumber()
											+ ".jpg");

				}

				if (clubAo.getNumber() > 0) {
					MainFrame
							.getInstance()
							.getControlPanelItfps()
							.getAnzeigeMain()
							.setClublogoAo(
									PhotoPaths.clubsPhotoPath() + "/" + clubAo.getNumber()
											+ ".jpg");

					MainFrame
							.getInstance()
							.getControlPanelItfps()
							.getAnzeigeSmall()
							.setClublogoAo(
									PhotoPaths.clubsPhotoPath() + "/" + clubAo.getNumber()
											+ ".jpg");
				}
			}

			MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().toFront();

			String lastMatch = "";

			// lastMatch must be read before setMatchInformation stores the new id, otherwise it
			// would always equal matchid and the reset below would never run.
			if (drawRecord != null) {
				lastMatch = MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain().getMatchid();
				MainFrame.getInstance()
						.getControlPanelItfps()
						.updateWriteModePosition(drawRecord, akaX, akaY, aoX, aoY, xRel,
								yRel);

				MainFrame.getInstance()
						.getControlPanelItfps()
						.setMatchInformation(athleteAka.getId(), athleteAo.getId(),
								matchid);

			} else
				MainFrame.getInstance().getControlPanelItfps().disableWinnerButtons();

			// Notification 113 is sent only when the point panel mode is not "integrated".
			if (!MainFrame.getInstance().getDbMode()
					.equals("integrated"))
				MainFrame.getInstance().getControlPanelItfps().getAcontrol()
						.notifyListeners(113, "");

			// Show a QR code with the match information when enabled
			if (AppSettings.getShowQrCode().equals("true") && drawRecord != null
					&& matchid != null && !matchid.equals("")) {

				boolean useFullname = false;

				String matchInfo = MatchLabels.buildMatchInfo(
						athleteAka, natAka, athleteAo, natAo, info, useFullname);

				MatchLabels.saveTempQr(matchid + ".png", matchInfo);
				MainFrame.getInstance().getMasterItfps().getAnzeigeprops()
						.setProperty("pplogo", "temp/" + matchid + ".png");
				MainFrame.getInstance().getMasterItfps().saveProps();
				MainFrame.getInstance().getControlPanelItfps().getAcontrol().notifyListeners(150, "");

			}

			MainFrame.getInstance()
					.getControlPanelItfps()
					.setMatchtime(AppSettings.getValue("matchtime"));
			MainFrame.getInstance()
					.getControlPanelItfps()
					.setRounds(AppSettings
							.getValue("ppnumberofrounds"));

			// The master receives both athletes, clubs, nations and the category after the panel
			// texts, and notification 150 is sent again so listeners see this data.
			MainFrame.getInstance().setLastPpUsed(9);
			MainFrame.getInstance().getMasterItfps().setAth1(athleteAka);
			MainFrame.getInstance().getMasterItfps().setAth2(athleteAo);
			MainFrame.getInstance().getMasterItfps().setClub1(clubAka);
			MainFrame.getInstance().getMasterItfps().setClub2(clubAo);
			MainFrame.getInstance().getMasterItfps().setNat1(natAka);
			MainFrame.getInstance().getMasterItfps().setNat2(natAo);
			MainFrame.getInstance().getMasterItfps().setCat(info);
			MainFrame.getInstance().getControlPanelItfps().getAcontrol().notifyListeners(150, "");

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
							+ MainFrame.getInstance().getControlPanelItfps().getAnzeigeMain()
									.getClock().getSecoundsstart();

				MainFrame.getInstance().getControlPanelItfps()
						.getAcontrol()
						.notifyListeners(44, "NOSCHEDULEUPDATE");

				MainFrame.getInstance().getControlPanelItfps().getAcontrol()
						.notifyListeners(2, timestart);

				MainFrame.getInstance().getControlPanelItfps().getAcontrol().notifyListeners(41, "");

			}

		} // ALL

		catch (Exception ex) {
		}

	}

    /**
     * Fills the scoreboard for one match: builds both competitor lines and the category heading,
     * creates the display the first time it is needed, then loads match state. Every exception,
     * including a null athlete, category or settings value, is swallowed, so a failure part way
     * through leaves the display only partly updated.
     */
    private static void updateUwwDisplay(Athlete a1, Athlete a2, CategoryInfo cat, Object drawRecord, Integer row, Integer col, Integer row2, Integer col2,
            Integer actrow, Integer actcol, String matchid, CompetitionSettings categoryEvent, boolean resetMatchID) {

        try {

            org.belrerio.setppfila.anzeige.interfaces.IDrawRecord drawRecord2 = null;
            if (drawRecord != null && (drawRecord instanceof org.belrerio.setppfila.anzeige.interfaces.IDrawRecord)) {
                drawRecord2 = (org.belrerio.setppfila.anzeige.interfaces.IDrawRecord) drawRecord;
            }

            Club club1 = new Club();
            Country nation1 = new Country();
            Club club2 = new Club();
            Country nation2 = new Country();

            int pools = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

            // A registration number of 0 or less marks an empty corner. That side keeps a blank
            // Club and Country, and a club id that is not positive later skips that side's logo.
            if (a1.getRegistrationNumber() > 0) {
                club1 = ClubQueries.findClubByNumber(a1.getClubNumber());
                nation1 = NationDao.findNationById(club1.getNationId());
            }

            if (a2.getRegistrationNumber() > 0) {
                club2 = ClubQueries.findClubByNumber(a2.getClubNumber());
                nation2 = NationDao.findNationById(club2.getNationId());
            }

            String nameAka = ScoreboardLabels.buildAthleteLabel(a1, "\n", club1, nation1, cat);
            String nameAo = ScoreboardLabels.buildAthleteLabel(a2, "\n", club2, nation2, cat);

            // Competitor numbers go before the name only in individual categories ("t" marks a
            // team) and only for named competitors.
            if (AppSettings.getShowCompNumbers().equals("true")) {
                if (!cat.getTeam().equals("t")) {
                    if (!a1.getName().equals("")) {
                        nameAka = CompetitorNumberCache.lookupNumber(a1.getName()) + " " + nameAka;
                    }
                    if (!a2.getName().equals("")) {
                        nameAo = CompetitorNumberCache.lookupNumber(a2.getName()) + " " + nameAo;
                    }
                }
            }

            // The display already exists, so only its texts are refreshed, and it is shown again
            // if it was hidden. The else branch builds it once and applies the stored layout.
            if (MainFrame.getInstance().getControlPanelFila() != null && MainFrame.getInstance().getMasterFila() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterFila().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelFila().setWindowTitle();

                String category2 = cat.getCategoryName();

                if ((categoryEvent.getShortName() != null) && !categoryEvent.getShortName().equals("")) {
                    category2 = categoryEvent.getShortName();
                }

                // category2b keeps the plain category or short name before any hiding, tatami
                // prefix or match suffix is applied.
                String category2b = category2 + "";

                String name1ToShow = nameAka;
                String name2ToShow = nameAo;

                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    name1ToShow = "";
                    name2ToShow = "";
                }

                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    category2 = "";
                }

                // The tatami name goes in front of the category, or replaces it when category text
                // is hidden. Either way, the match info is still appended afterwards.
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        category2 = AppSettings.getMonitorNameReplaced();
                    } else {
                        category2 = AppSettings.getMonitorNameReplaced() + " - " + category2;
                    }
                }
                String matchInfo = MatchIdCodec.getMatchInfo(matchid, pools, cat.getCategoryName());
                if (!matchInfo.equals("")) {
                    // Repechage or repechage semifinal matches from a secondary pool below 3
                    // appear in the heading as BRONZE MEDAL. From pool 3 on, the heading keeps the
                    // raw label. The separate match-info field below is always relabelled,
                    // whatever the pool.
                    if ((matchInfo.indexOf("REPECHAGE") > -1) || matchInfo.indexOf("REPSF1") > -1 || matchInfo.indexOf("REPSF2") > -1) {

                        int pospool = MatchIdCodec.parseSecondaryPool(matchid);

                        if (pospool < 3) {
                            category2 = category2 + " | " + matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            category2 = category2 + " | " + matchInfo;
                        }
                    } else {
                        category2 = category2 + " | " + matchInfo;
                    }
                }
                String matchnumber = "";

                // The text after " #" becomes the match number, and the part before it stays as
                // match info. For example, "FINAL #12" splits into "FINAL" and "12".
                matchInfo = matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");

                try {
                    if (matchInfo.indexOf(" #") > -1) {
                        matchnumber = matchInfo.substring(matchInfo.indexOf(" #") + 2, matchInfo.length());
                        matchInfo = matchInfo.substring(0, matchInfo.indexOf(" #"));
                    }
                } catch (Exception ex) {
                }

                MainFrame.getInstance().getControlPanelFila().setNames(name1ToShow, name2ToShow, category2, matchInfo, matchnumber, category2b);
                if (!MainFrame.getInstance().getControlPanelFila().isVisible()) {
                    MainFrame.getInstance().getControlPanelFila().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelFila().setVisible(true);
                }

                MainFrame.getInstance().getControlPanelFila().repaint();
            } else {
                org.belrerio.setppfila.anzeige.beans.AnzeigeMaster anzMasterFila
                        = new org.belrerio.setppfila.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
                try {
                    if (drawRecord2 != null) {
                        // Win types for sport 5 are cached in the main frame's map, so the lookup
                        // runs only on first use. They are only set when a draw record is present.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(5)) {
                            MainFrame.getInstance().getWinTypes().put(5, WinTypeDao.getWinTypesForSport(5));
                        }
                        anzMasterFila.setWintypes(buildWinTypes(5));
                    }
                } catch (Exception ex) {
                }

                org.belrerio.setppfila.anzeige.AnzeigeControlPanel acPanelFila
                        = new org.belrerio.setppfila.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());

                // The new master and control panel must be registered before anything below reads
                // them back through getMasterFila and getControlPanelFila.
                MainFrame.getInstance().setAnzMasterFila(anzMasterFila);
                MainFrame.getInstance().setAnzControlPanelFila(acPanelFila);
                MainFrame.getInstance().getMasterFila().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelFila().setWindowTitle();

                String category2 = cat.getCategoryName();

                if ((categoryEvent.getShortName() != null) && !categoryEvent.getShortName().equals("")) {
                    category2 = categoryEvent.getShortName();
                }

                String category2b = category2 + "";

                String name1ToShow = nameAka;
                String name2ToShow = nameAo;

                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    name1ToShow = "";
                    name2ToShow = "";
                }

                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    category2 = "";
                }

                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        category2 = AppSettings.getMonitorNameReplaced();
                    } else {
                        category2 = AppSettings.getMonitorNameReplaced() + " - " + category2;
                    }
                }
                String matchInfo = MatchIdCodec.getMatchInfo(matchid, pools, cat.getCategoryName());
                if (!matchInfo.equals("")) {
                    if ((matchInfo.indexOf("REPECHAGE") > -1) || matchInfo.indexOf("REPSF1") > -1 || matchInfo.indexOf("REPSF2") > -1) {

                        int pospool = MatchIdCodec.parseSecondaryPool(matchid);

                        if (pospool < 3) {
                            category2 = category2 + " | " + matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            category2 = category2 + " | " + matchInfo;
                        }
                    } else {
                        category2 = category2 + " | " + matchInfo;
                    }
                }
                String matchnumber = "";

                matchInfo = matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");

                try {
                    if (matchInfo.indexOf(" #") > -1) {
                        matchnumber = matchInfo.substring(matchInfo.indexOf(" #") + 2, matchInfo.length());
                        matchInfo = matchInfo.substring(0, matchInfo.indexOf(" #"));
                    }
                } catch (Exception ex) {
                }

                MainFrame.getInstance().getControlPanelFila().setNames(name1ToShow, name2ToShow, category2, matchInfo, matchnumber, category2b);
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
                    // Maximizing is deferred until the window opens, because setting the state
                    // before that may not take effect.
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
                        }
                    });
                }
                // Decoration can only be changed on a frame that is not displayable, so it is
                // hidden and disposed first, then shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setVisible(true);
                }
                if (AppSettings.getPpAkaOnRightSide().equals("true")) {
                    MainFrame.getInstance().getControlPanelFila().changeControlPanelSide();
                }

                if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
                    MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(98, "");
                }

                // The ScoreboardPanel is built only for its effect on the small display; the
                // reference is not kept.
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall(), "uww");

                // Only added when the display is first created, so the menu gets a single Referees
                // button. The button opens assignments for whatever match the small display shows
                // when it is clicked.
                JButton button = new JButton("Referees");
                button.setActionCommand("Referees");
                button.setIcon(new ImageIcon("images/referee.gif"));
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
                    }
                });
                MainFrame.getInstance().getControlPanelFila().getMainmenu().addButton(button);
            }
            // The country text is shown only if neither setting hides it. Otherwise the nation
            // fields and the aka and ao texts on both displays are cleared.
            if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
                MainFrame.getInstance().getControlPanelFila().setNationAka(CompetitorFactory.nationOf(a1));
                MainFrame.getInstance().getControlPanelFila().setNationAo(CompetitorFactory.nationOf(a2));
            } else {
                MainFrame.getInstance().getControlPanelFila().setNationAka("");
                MainFrame.getInstance().getControlPanelFila().setNationAo("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setAoText("");
            }

            if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
                if (club1.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + club1.getClubId() + ".jpg");
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + club1.getClubId() + ".jpg");
                }
                if (club2.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + club2.getClubId() + ".jpg");
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + club2.getClubId() + ".jpg");
                }
            }
            MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().toFront();
            String currentMatchID = "";
            // currentMatchID is read from the display before setMatchInformation loads the new id;
            // reading it afterwards would always equal matchid, and the reset below would never
            // run. Without a draw record it stays "", so any non-empty matchid triggers the reset.
            if (drawRecord2 != null) {
                currentMatchID = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelFila().updateWriteModePosition(drawRecord2, row, col, row2, col2, actrow, actcol);
                MainFrame.getInstance().getControlPanelFila().setMatchInformation(a1.getRegistrationNumber(), a2.getRegistrationNumber(), matchid);
            } else {
                MainFrame.getInstance().getControlPanelFila().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(113, "");
            }

            if (AppSettings.getSetShowQrCodeMatchInfo().equals("true")) {
                if (drawRecord2 != null && matchid != null && !matchid.equals("")) {

                    String matchInfo = MatchLabels.buildMatchInfo(a1, nation1, a2, nation2, cat, false);

                    // The QR image is written under the match id, and its temp path is saved as
                    // the pp logo property, so the logo changes with each match.
                    MatchLabels.saveTempQr(matchid + ".png", matchInfo);
                    MainFrame.getInstance().getMasterFila().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
                    MainFrame.getInstance().getMasterFila().saveProps();
                    MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(157, "");
                }
            }

            // Video review icons, like the QR code and the draw position, are only touched for a
            // real draw match with a non-empty id.
            if (drawRecord2 != null && matchid != null && !matchid.equals("")) {
                VideoReviewIcons.updateVrIcons(cat.getCategoryNumber(), a1.getRegistrationNumber(), a2.getRegistrationNumber(), "uww", cat.getCategoryName());
            }

            MainFrame.getInstance().getControlPanelFila().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelFila().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));

            // Stores the competitors, clubs, nations and category on the master, so later display
            // actions use this match's data.
            MainFrame.getInstance().setLastPpUsed(4);
            MainFrame.getInstance().getMasterFila().setAth1(a1);
            MainFrame.getInstance().getMasterFila().setAth2(a2);
            MainFrame.getInstance().getMasterFila().setClub1(club1);
            MainFrame.getInstance().getMasterFila().setClub2(club2);
            MainFrame.getInstance().getMasterFila().setNat1(nation1);
            MainFrame.getInstance().getMasterFila().setNat2(nation2);
            MainFrame.getInstance().getMasterFila().setCat(cat);

            MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(157, "");

            // resetMatchID, or a null current id, forces the comparison below to see a new match,
            // so the clock and schedule reset even when the same match is loaded again.
            if (currentMatchID == null || resetMatchID) {
                currentMatchID = "";
            }
            if (matchid == null) {
                matchid = "";
            }
            // a different match was loaded: reset schedule, match time and countdown
            if (!matchid.equals(currentMatchID)) {
                // With no configured match time, the clock's own start value is sent back, so the
                // reset keeps the current duration. For example, a clock starting at 180 sends
                // "180".
                String mtx = AppSettings.getPropertyOrEmpty("matchtime");
                if (mtx.equals("")) {
                    mtx = "" + (MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getClock().getSecoundsstart());
                }
                // These notifications run in this order: the schedule update is suppressed first,
                // then the time is set, then the countdown resets.
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(2, "" + mtx);
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(41, "");
            }

        } catch (Exception ex) {

        }

    }

    private static void updateWakoDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
        try {
            org.belrerio.setppwako.anzeige.interfaces.IDrawRecord mitschrift = null;
            if (mitschriftobject != null && mitschriftobject instanceof org.belrerio.setppwako.anzeige.interfaces.IDrawRecord) {
                mitschrift = (org.belrerio.setppwako.anzeige.interfaces.IDrawRecord) mitschriftobject;
            }
            Club clubAka = new Club();
            Country nationAka = new Country();
            Club clubAo = new Club();
            Country nationAo = new Country();

            int poolcount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // A registration number of 0 or less leaves the empty Club and Country created above,
            // so later code can call getClubId() and pass nations without null checks.
            if (athaka.getRegistrationNumber() > 0) {
                clubAka = ClubQueries.findClubByNumber(athaka.getClubNumber());
                nationAka = NationDao.findNationById(clubAka.getNationId());
            }
            if (athao.getRegistrationNumber() > 0) {
                clubAo = ClubQueries.findClubByNumber(athao.getClubNumber());
                nationAo = NationDao.findNationById(clubAo.getNationId());
            }
            String athlInfo1 = ScoreboardLabels.buildAthleteLabel(athaka, "\n", clubAka, nationAka, cat);
            String athlInfo2 = ScoreboardLabels.buildAthleteLabel(athao, "\n", clubAo, nationAo, cat);

            // Competitor numbers are prefixed only for non-team categories and only for a
            // competitor with a non-empty name.
            if (AppSettings.getShowCompNumbers().equals("true") && !cat.getTeamFlag().equals("t")) {
                if (!athaka.getName().equals("")) {
                    athlInfo1 = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + athlInfo1;
                }

                if (!athao.getName().equals("")) {
                    athlInfo2 = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + athlInfo2;
                }
            }
            // Reuses the existing display pair when both the control panel and the master exist;
            // otherwise a new pair is built and registered on MainFrame.
            if (MainFrame.getInstance().getControlPanelWako() != null && MainFrame.getInstance().getMasterWako() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterWako().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelWako().setWindowTitle();
                String catName = cat.getCategoryName();
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    catName = catevent.getShortName();
                }
                String athlShown1 = athlInfo1;
                String athlShown2 = athlInfo2;
                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    athlShown1 = "";
                    athlShown2 = "";
                }
                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    catName = "";
                }

                // With the category text hidden, only the monitor name is shown; otherwise it is
                // prefixed, e.g. monitor "T1" and category "U18" give "T1 - U18".
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        catName = AppSettings.getMonitorNameReplaced();
                    } else {
                        catName = AppSettings.getMonitorNameReplaced() + " - " + catName;
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolcount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) {
                    // Repechage rounds whose secondary pool number from the match id is below 3
                    // are labelled "BRONZE MEDAL"; pool 3 and above keep the raw round text. For
                    // example, "REPSF1" in pool 2 becomes "BRONZE MEDAL", in pool 3 it stays
                    // "REPSF1".
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1) || (matchroundinfo.indexOf("REPSF2") > -1)) {
                        int pos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (pos < 3) {
                            catName = catName + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            catName = catName + " | " + matchroundinfo;
                        }
                    } else {
                        catName = catName + " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelWako().setNames(athlShown1, athlShown2, catName);

                // A hidden panel is activated before it is shown, so a panel closed earlier comes
                // back on the next match.
                if (!MainFrame.getInstance().getControlPanelWako().isVisible()) {
                    MainFrame.getInstance().getControlPanelWako().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelWako().setVisible(true);
                }
                MainFrame.getInstance().getControlPanelWako().repaint();
            } else {
                org.belrerio.setppwako.anzeige.beans.AnzeigeMaster anzmasterwako = new org.belrerio.setppwako.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
                try {
                    if (mitschrift != null) {
                        // Win types for sport 4 are loaded from the database once and cached in
                        // MainFrame's map; a failure here is swallowed so the display still opens
                        // without win types.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(4)) {
                            MainFrame.getInstance().getWinTypes().put(4, WinTypeDao.getWinTypesForSport(4));

                        }
                        anzmasterwako.setWintypes(buildWinTypes(4));

                    }
                } catch (Exception ignored) {

                }

                org.belrerio.setppwako.anzeige.AnzeigeControlPanel acw = new org.belrerio.setppwako.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());

                // Both objects have to be registered before the
                // getMasterWako()/getControlPanelWako() calls below, which read them back from
                // MainFrame.
                MainFrame.getInstance().setAnzMasterWako(anzmasterwako);
                MainFrame.getInstance().setAnzControlPanelWako(acw);
                MainFrame.getInstance().getMasterWako().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelWako().setWindowTitle();

                String catName = cat.getCategoryName();
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    catName = catevent.getShortName();
                }
                String athlShown1 = athlInfo1;
                String athlShown2 = athlInfo2;
                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    athlShown1 = "";
                    athlShown2 = "";
                }
                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    catName = "";
                }

                // Same monitor-name prefix rule as the branch for an existing panel.
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        catName = AppSettings.getMonitorNameReplaced();
                    } else {
                        catName = AppSettings.getMonitorNameReplaced() + " - " + catName;
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolcount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) {
                    // Same bronze-medal relabelling as the branch for an existing panel; both
                    // copies have to be kept in step.
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1) || (matchroundinfo.indexOf("REPSF2") > -1)) {
                        int pos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (pos < 3) {
                            catName = catName + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            catName = catName + " | " + matchroundinfo;
                        }
                    } else {
                        catName = catName + " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelWako().setNames(athlShown1, athlShown2, catName);
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                // Maximising is done in windowOpened, so it is applied after the window is shown
                // rather than to a frame that is not yet visible.
                if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
                        }
                    });
                }
                // setUndecorated is only allowed on a frame that is not displayable, so the window
                // is hidden and disposed first and then shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setVisible(true);

                }

                if (AppSettings.getPpAkaOnRightSide().equals("true")) {
                    MainFrame.getInstance().getControlPanelWako().changeControlPanelSide();
                }

                if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
                    MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(98, "");
                }
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall(), "wako");

                // Button is added only when the panel is created, so repeated calls do not add
                // duplicates; on click it opens the referee assignment for the match id the small
                // display holds at that moment.
                final JButton refereeButton = new JButton("Referees");
                refereeButton.setActionCommand("Referees");
                refereeButton.setIcon(new ImageIcon("images/referee.gif"));
                refereeButton.addActionListener(
                        new ActionListener() {
                            @Override
                            public void actionPerformed(final ActionEvent e) {
                                RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());

                            }

                        }
                );
                MainFrame.getInstance().getControlPanelWako().getMainmenu().addButton(refereeButton);

            }

            // Nations are shown only when neither hide setting is "true"; otherwise the nation
            // fields and the competitor texts on both displays are cleared.
            if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
                MainFrame.getInstance().getControlPanelWako().setNationAka(CompetitorFactory.nationOf(athaka));
                MainFrame.getInstance().getControlPanelWako().setNationAo(CompetitorFactory.nationOf(athao));

            } else {
                MainFrame.getInstance().getControlPanelWako().setNationAka("");
                MainFrame.getInstance().getControlPanelWako().setNationAo("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setAoText("");
            }
            if (AppSettings.getHideClubOnViews().equals("false")) {
                if (AppSettings.getSetShowClubLogo().equals("true")) {
                    // A club id of 0 or less, including the empty Club used for unregistered
                    // competitors, sets no logo, and the logo set earlier stays unchanged.
                    if (clubAka.getClubId() > 0) {
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + clubAka.getClubId() + ".jpg");
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + clubAka.getClubId() + ".jpg");
                    }
                    if (clubAo.getClubId() > 0) {
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + clubAo.getClubId() + ".jpg");
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + clubAo.getClubId() + ".jpg");
                    }

                }

            }
            MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().toFront();

            // oldMatchid stays "" when no draw record is given, so a non-empty matchid always
            // counts as a new match below and the clock is reset.
            String oldMatchid = "";
            // The previous match id is read before setMatchInformation stores the new one, so the
            // comparison below can tell whether the match changed.
            if (mitschrift != null) {
                oldMatchid = MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelWako().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
                MainFrame.getInstance().getControlPanelWako().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
            } else {

                MainFrame.getInstance().getControlPanelWako().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(113, "");
            }
            // The QR image is written under the match id and its path is saved in the display
            // properties, so an empty or null id is skipped to keep it from writing "temp/.png".
            if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null && matchid != null && !matchid.equals("")) {
                String matchInfo = MatchLabels.buildMatchInfo(athaka, nationAka, athao, nationAo, cat, false);
                MatchLabels.saveTempQr(matchid + ".png", matchInfo);
                MainFrame.getInstance().getMasterWako().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
                MainFrame.getInstance().getMasterWako().saveProps();
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(150, "");
            }

            MainFrame.getInstance().getControlPanelWako().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelWako().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
            // The master gets competitors, clubs, nations and category before event 150 is sent
            // below, so the displays redraw with the new data.
            MainFrame.getInstance().setLastPpUsed(5);
            MainFrame.getInstance().getMasterWako().setAth1(athaka);
            MainFrame.getInstance().getMasterWako().setAth2(athao);

            MainFrame.getInstance().getMasterWako().setClub1(clubAka);
            MainFrame.getInstance().getMasterWako().setClub2(clubAo);
            MainFrame.getInstance().getMasterWako().setNat1(nationAka);
            MainFrame.getInstance().getMasterWako().setNat2(nationAo);
            MainFrame.getInstance().getMasterWako().setCat(cat);

            MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(150, "");
            // A null stored id, or a caller asking for a reset, is treated as "no previous match",
            // so the clock and round times are reset even when the same matchid is shown again.
            if (oldMatchid == null || resetlastmatchid) {
                oldMatchid = "";
            }
            // Normalised to "" so the equals check below cannot throw; a null id then counts as
            // the same match only when the previous id is also empty.
            if (matchid == null) {
                matchid = "";

            }

            // a different match is shown: reset the clock and round times
            if (!matchid.equals(oldMatchid)) {
                // An empty "matchtime" setting falls back to the clock's current start seconds, so
                // the value sent with event 2 is never empty.
                String defmin = AppSettings.getPropertyOrEmpty("matchtime");
                if (defmin.equals("")) {
                    defmin = MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().getClock().getSecoundsstart() + "";
                }
                // Order matters: 44 goes out before 2 and 41, so the timer reset that follows runs
                // with the "NOSCHEDULEUPDATE" flag already sent.
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(2, defmin + "");
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(41, "");

            }

        } catch (Exception ex) {

        }

    }

	/**
	 * Pushes a match onto the point panel displays, creating and configuring them on first use.
	 * Any exception is swallowed, so a failure leaves the displays partly updated without notice.
	 */
	private static void updateKsisasDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
		try { 
			
			org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord mitschrift=null; 
			// Any object that is not an IDrawRecord, or null, leaves mitschrift null, which skips
			// position updates and the QR code.
			if (mitschriftobject!=null && mitschriftobject instanceof org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord) {mitschrift=(org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord) mitschriftobject;}
			
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club();
			Country natao = new Country();
			
			int poolscount = ResultQueries2.countPools((cat), EventData.getInstance().getNumber());
			// Club and nation are looked up only for a positive registration number; otherwise the
			// empty Club and Country created above stay, whose club id then fails the logo check
			// further down.
			if (athaka.getRegistrationNumber()>0) {veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());nataka=NationDao.findNationById(veraka.getNationId());}
			if (athao.getRegistrationNumber()>0) {verao = ClubQueries.findClubByNumber(athao.getClubNumber());natao=NationDao.findNationById(verao.getNationId());}
			String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
			// Competitor numbers are prefixed only for non-team categories and only to non-empty
			// names.
			if (org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true") && !cat.getTeam().equals("t")) {
				if (!athaka.getName().equals("")) akatext = CompetitorNumberCache.lookupNumber(athaka.getName())+" "+akatext;
				if (!athao.getName().equals("")) aotext = CompetitorNumberCache.lookupNumber(athao.getName())+" "+aotext;
			}
			
			// An existing panel is reused; only names and title are refreshed, and it is made
			// visible again if it was closed.
			if (MainFrame.getInstance().getControlPanelKsisas()!=null && MainFrame.getInstance().getControlPanelKsisas()!=null) {
				
				MainFrame.getInstance().getLogger().info("point panel is not null");
				
				MainFrame.getInstance().getMasterKsisas().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelKsisas().setWindowTitle();
				
				String categorytext = cat.getCategoryName();
				// A non-empty short name of the event settings replaces the category name as the
				// header text.
				if (catevent.getShortName()!=null && !catevent.getShortName().equals("")) {categorytext=catevent.getShortName();}
				String akatextshow = akatext;
				String aotextshow = aotext;
				if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {akatextshow ="";aotextshow = "";}
				if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {categorytext="";}
				// With the tatami setting on, the monitor name leads the header, alone if category
				// text is hidden, otherwise as "monitor - category".
				if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
					if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						categorytext=org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
					} else {
						categorytext=org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced()+" - "+categorytext;
					}
				}
				// repechage rounds below position 3 are labelled as bronze medal matches
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid,poolscount,cat.getCategoryName());
				// A repechage round whose secondary pool parsed from the match id is below 3 shows
				// BRONZE MEDAL in place of REPECHAGE, REPSF1 or REPSF2; at 3 or above the round
				// text is appended unchanged. An empty round info adds nothing, so no trailing " |
				// " appears.
				if (!matchroundinfo.equals("")) {if (matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1) {int fieldpos=MatchIdCodec.parseSecondaryPool(matchid);if (fieldpos<3) {categorytext = categorytext+" | "+matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");} else {categorytext = categorytext+" | "+matchroundinfo;}} else {categorytext = categorytext+" | "+matchroundinfo;}}
				MainFrame.getInstance().getControlPanelKsisas().setNames(akatextshow, aotextshow, categorytext);
				
				
				if (!MainFrame.getInstance().getControlPanelKsisas().isVisible()) {
					
					MainFrame.getInstance().getControlPanelKsisas().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelKsisas().setVisible(true);
				}
				
				MainFrame.getInstance().getControlPanelKsisas().repaint();
			} else {
				// No display exists yet, so a new master and control panel are created and
				// registered on MainFrame before any later call reads them through
				// getControlPanelKsisas.
				org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster anzmasterksisas = new org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
				org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS acpanelksisas = new org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS(true, MainFrame.getInstance().getPointPanelResolution());
				MainFrame.getInstance().setAnzMasterKsisas(anzmasterksisas);
				MainFrame.getInstance().setAnzControlPanelKsisas(acpanelksisas);
				
				MainFrame.getInstance().getMasterKsisas().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelKsisas().setWindowTitle();
				
				String categorytext = cat.getCategoryName();
				if (catevent.getShortName()!=null && !catevent.getShortName().equals("")) {categorytext=catevent.getShortName();}
				String akatextshow = akatext;
				String aotextshow = aotext;
				if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {akatextshow ="";aotextshow = "";}
				if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {categorytext="";}
				if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
					if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						categorytext=org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
					} else {
						categorytext=org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced()+" - "+categorytext;
					}
				}
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid,poolscount,cat.getCategoryName());
				if (!matchroundinfo.equals("")) {if (matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1) {int fieldpos=MatchIdCodec.parseSecondaryPool(matchid);if (fieldpos<3) {categorytext = categorytext+" | "+matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");} else {categorytext = categorytext+" | "+matchroundinfo;}} else {categorytext = categorytext+" | "+matchroundinfo;}}
				MainFrame.getInstance().getControlPanelKsisas().setNames(akatextshow, aotextshow, categorytext);
				
				if (MainFrame.getInstance().getPointPanelLocation()!=null) {
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setBounds((MainFrame.getInstance().getPointPanelLocation()));
				}
				
				if (MainFrame.getInstance().getPointPanelState()==java.awt.Frame.MAXIMIZED_BOTH) {
					// The maximized state is applied once the window opens, since a state set
					// before the frame is shown may not take effect.
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().addWindowListener(new WindowAdapter() {
						@Override
						public void windowOpened(WindowEvent e) {
							MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
						}
					});
				}
				
				// The frame is hidden and disposed first because Swing only allows setUndecorated
				// on a frame that is not displayable; calling it on a showing frame throws.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setVisible(true);
				}
				
				if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSide().equals("true")) {
					MainFrame.getInstance().getControlPanelKsisas().changeControlPanelSide();
				}
				
				if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSideMain().equals("true")) {
					MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(98, "");
				}
				
				// Only this branch builds the scoreboard panel and adds the Referees button, so
				// each is created once per control panel rather than on every match update.
				new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall(), "ksisas");
				
				JButton breferee = new JButton("Referees");
				breferee.setActionCommand("Referees");
				breferee.setIcon(new ImageIcon("images/referee.gif"));
				breferee.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The match id is read when the button is pressed, not when it is built,
						// so the dialog follows whatever match is currently on the small display.
						RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid());
					}
				});
				MainFrame.getInstance().getControlPanelKsisas().getMainmenu().addButton(breferee);
				
			}
			// Nations are shown only when both hide settings are "false"; any other value clears
			// the nation and the competitor texts on both displays.
			if (org.belrerio.set.W.settings.AppSettings.getPpHideCountryName().equals("false") && org.belrerio.set.W.settings.AppSettings.getSetHideCountryOnViews().equals("false")) {
				MainFrame.getInstance().getControlPanelKsisas().setNationAka(CompetitorFactory.nationOf(athaka));
				MainFrame.getInstance().getControlPanelKsisas().setNationAo(CompetitorFactory.nationOf(athao));
			} else {
				MainFrame.getInstance().getControlPanelKsisas().setNationAka("");
				MainFrame.getInstance().getControlPanelKsisas().setNationAo("");
				MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().setAkaText("");
				MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().setAoText("");
			}
			
			// Logos load from the clubs photo folder as <clubId>.jpg, for example club 42 gives
			// clubs path + "/42.jpg".
			if (org.belrerio.set.W.settings.AppSettings.getHideClubOnViews().equals("false") && org.belrerio.set.W.settings.AppSettings.getSetShowClubLogo().equals("true")) {
				if (veraka.getClubId()>0) {
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath()+"/"+veraka.getClubId()+".jpg");
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath()+"/"+veraka.getClubId()+".jpg");
				}
				if (verao.getClubId()>0) {
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath()+"/"+verao.getClubId()+".jpg");
					MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath()+"/"+verao.getClubId()+".jpg");
				}
				
			}
			
			MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().toFront();
			String oldmatchid = "";
			// Without a recognised draw record the winner buttons are disabled and match
			// information is not set.
			if (mitschrift!=null) {
				// The previous match id must be read before setMatchInformation replaces it, or
				// the comparison further down would always see the new id.
				oldmatchid = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().getMatchid();
				MainFrame.getInstance().getControlPanelKsisas().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
				MainFrame.getInstance().getControlPanelKsisas().setMatchInformation(athaka.getRegistrationNumber(),athao.getRegistrationNumber(), matchid);
			} else {
				MainFrame.getInstance().getControlPanelKsisas().disableWinnerButtons();
			}
			
			if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
				MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(113, "");
			}
			
			if (org.belrerio.set.W.settings.AppSettings.getSetShowQrCodeMatchInfo().equals("true")) {
				// The QR image needs a draw record and a non-empty match id, since the id names
				// the file, for example "temp/" + id + ".png".
				if (mitschrift!=null && matchid!=null && !matchid.equals("")) {
					
					String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
					
					MatchLabels.saveTempQr(matchid+".png",matchinfo);
					// The properties are saved before notifying listeners so the display reads the
					// new logo path.
					MainFrame.getInstance().getMasterKsisas().getAnzeigeprops().setProperty("pplogo", "temp/"+matchid+".png");
					
					MainFrame.getInstance().getMasterKsisas().saveProps();
					MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(153, "");
					
				}
				
			}
			MainFrame.getInstance().getControlPanelKsisas().setMatchtime(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getControlPanelKsisas().setRounds(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			
			// The master receives both athletes, clubs, nations and the category after the display
			// is set up, then listeners are notified of the change.
			MainFrame.getInstance().setLastPpUsed(6);
			MainFrame.getInstance().getMasterKsisas().setAth1(athaka);
			MainFrame.getInstance().getMasterKsisas().setAth2(athao);
			MainFrame.getInstance().getMasterKsisas().setClub1(veraka);
			MainFrame.getInstance().getMasterKsisas().setClub2(verao);
			MainFrame.getInstance().getMasterKsisas().setNat1(nataka);
			MainFrame.getInstance().getMasterKsisas().setNat2(natao);
			MainFrame.getInstance().getMasterKsisas().setCat(cat);
			MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(153, "");
			
			
			// A reset request, or no match id read before (mitschrift null leaves this ""), makes
			// any non-empty match id count as a new match, so the clock and round are restarted
			// below.
			if (oldmatchid==null || resetlastmatchid) {oldmatchid="";}
			// A null match id is treated as "" so the equals comparison cannot fail on null.
			if (matchid==null) {matchid="";}
			// The clock restart notifications run only when the match changes, so redisplaying the
			// same match keeps its running time.
			if (!matchid.equals(oldmatchid)) {
				
				String matchtime = org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime");
				// An empty matchtime property falls back to the clock's current start seconds, so
				// the value sent as notification 2 is never empty.
				if (matchtime.equals("")) {matchtime=""+MainFrame.getInstance().getControlPanelKsisas().getAnzeigeMain().getClock().getSecoundsstart();}
				MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
				MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(2, ""+matchtime);
				MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(41, "");
			}
			
			
		} catch (Exception e) {}
	}

	private static void updateKyokushinDisplay(Athlete a, Athlete o,
			CategoryInfo c, Object drawrecordobject, Integer akax, Integer akay, Integer aox,
			Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
		// Any exception in this method is swallowed, so a failed lookup or display step leaves the
		// panels partly updated with no error reported.
		try{
		org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord mitschrift  =null;
		
		if(drawrecordobject!=null && drawrecordobject instanceof org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord){
			mitschrift = (org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord)drawrecordobject;
		}
		
		Club veraka = new Club();
		Country nataka = new Country();
		Club verao = new Club();
		Country natao = new Country();
		int poolscount = ResultQueries2.countPools(c, EventData.getInstance().getNumber());
		// Club and nation are looked up only for registered competitors, meaning a registration
		// number above 0. Otherwise the empty Club and Country objects stay in place, and their
		// club id is not positive, so no logo is set.
		if (a.getRegistrationNumber() > 0) {
			veraka = ClubQueries.findClubByNumber(a.getClubNumber());
			nataka = NationDao.findNationById(veraka.getNationId());
		}
		if (o.getRegistrationNumber() > 0) {
			verao = ClubQueries.findClubByNumber(o.getClubNumber());
			natao = NationDao.findNationById(verao.getNationId());
		}
		String akatext = ScoreboardLabels.buildAthleteLabel(a,
				"\n", veraka, nataka,c);
		String aotext = ScoreboardLabels.buildAthleteLabel(o,
				"\n", verao, natao,c);
		// Competitor numbers are prefixed only in non-team categories, where team is not "t", and
		// only for competitors that have a name.
		if(AppSettings.getShowCompNumbers().equals("true")){
			if(!c.getTeam().equals("t")){
				if(!a.getName().equals("")){
					akatext=CompetitorNumberCache.lookupNumber(a.getName())+" "+akatext;
				}
				if(!o.getName().equals("")){
					aotext=CompetitorNumberCache.lookupNumber(o.getName())+" "+aotext;
				}
			}
		}
		// Both sides of this check test the same control panel. When it is null, the else branch
		// builds the master and the control panel and registers them on MainFrame before anything
		// below uses getControlPanelKyokushin().
		if (MainFrame.getInstance().getControlPanelKyokushin() != null && MainFrame
						.getInstance().getControlPanelKyokushin() != null) {
			MainFrame.getInstance().getLogger().info("point panel is not null");
			MainFrame
					.getInstance()
					.getMasterKyokushin()
					.setTemplicensecontent(
							MainFrame.getInstance().getLicenseContent());
			MainFrame.getInstance().getControlPanelKyokushin()
					.setWindowTitle();
			String categorytext = c.getCategoryName();
			if(catevent.getShortName()!=null && !catevent.getShortName().equals("")){
				categorytext =catevent.getShortName();
			}
			String akatextshow = akatext;
			String aotextshow = aotext;
			// These display settings change only the text sent to the point panel. The unmasked
			// akatext and aotext are not reused below.
			if(AppSettings.getPpDoNotShowText().equals("true")){
				akatextshow="";
				aotextshow="";
			}
			if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
				categorytext ="";
			}
			// With the tatami option on, the monitor name replaces the category when the category
			// is hidden; otherwise it is put in front of the category, joined by " - ".
			if(AppSettings.getPpShowTextTatami().equals("true")){
				if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
					categorytext =AppSettings.getMonitorNameReplaced();	
				}else{
					categorytext =AppSettings.getMonitorNameReplaced()+" - "+categorytext;
				}
			}
			String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, c.getCategoryName());
			if(!matchroundinfo.equals("")){
				// Repechage and repechage semifinal rounds are shown as bronze medal matches only
				// when the secondary pool parsed from the match id is below 3; from 3 upwards the
				// round text stays unchanged.
				if(matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1){
					int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
					if(fieldpos<3){
						categorytext+=" | "+matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
					}else{
						categorytext+=" | "+matchroundinfo;
					}
				}else{
					categorytext+=" | "+matchroundinfo;
				}
			}
			MainFrame
					.getInstance()
					.getControlPanelKyokushin()
					.setNames(
							akatextshow,
							aotextshow,categorytext);
			if (!MainFrame.getInstance().getControlPanelKyokushin()
					.isVisible()) {
				MainFrame.getInstance().getControlPanelKyokushin()
						.acitvateAnzeigeMain();
				MainFrame.getInstance().getControlPanelKyokushin()
						.setVisible(true);
			}
			MainFrame.getInstance().getControlPanelKyokushin().repaint();
		} else {
			// create
			org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster anzmasterkyokushin = new org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster(MainFrame
					.getInstance().getProperties(), MainFrame.getInstance()
					.getLicenseContent());
			org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS acpanelkyokushin = new org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS(
					true, MainFrame.getInstance().getPointPanelResolution());
			MainFrame.getInstance().setAnzMasterKyokushin(anzmasterkyokushin);
			MainFrame.getInstance().setAnzControlPanelKyokushin(acpanelkyokushin);
			MainFrame
					.getInstance()
					.getMasterKyokushin()
					.setTemplicensecontent(
							MainFrame.getInstance().getLicenseContent());
			MainFrame.getInstance().getControlPanelKyokushin()
					.setWindowTitle();
			String categorytext = c.getCategoryName();
			if(catevent.getShortName()!=null && !catevent.getShortName().equals("")){
				categorytext =catevent.getShortName();
			}
			String akatextshow = akatext;
			String aotextshow = aotext;
			if(AppSettings.getPpDoNotShowText().equals("true")){
				akatextshow="";
				aotextshow="";
			}
			if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
				categorytext ="";
			}
			if(AppSettings.getPpShowTextTatami().equals("true")){
				if(AppSettings.getPpDoNotShowTextCategory().equals("true")){
					categorytext =AppSettings.getMonitorNameReplaced();	
				}else{
					categorytext =AppSettings.getMonitorNameReplaced()+" - "+categorytext;
				}
			}
			String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, c.getCategoryName());
				if(!matchroundinfo.equals("")){
					if(matchroundinfo.indexOf("REPECHAGE")>-1 ||matchroundinfo.indexOf("REPSF1")>-1 ||matchroundinfo.indexOf("REPSF2")>-1){
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						if(fieldpos<3){
							categorytext+=" | "+matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						}else{
							categorytext+=" | "+matchroundinfo;
						}
					}else{
						categorytext+=" | "+matchroundinfo;
					}
				}
			MainFrame
					.getInstance()
					.getControlPanelKyokushin()
					.setNames(
							akatextshow,
							aotextshow, categorytext);
			// A stored location overrides the bounds of a newly created main display; without one
			// the frame keeps its own default size.
			if (MainFrame.getInstance().getPointPanelLocation() != null) {
				MainFrame.getInstance().getControlPanelKyokushin()
						.getAnzeigeMain()
						.setBounds(MainFrame.getInstance().getPointPanelLocation());
			}
			// Maximizing is deferred to windowOpened so that it applies to the frame once it is
			// actually shown.
			if (MainFrame.getInstance().getPointPanelState() == 6) {
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeMain()
						.addWindowListener(
								new WindowAdapter() {
									@Override
									public void windowOpened(
											WindowEvent e) {
										MainFrame
												.getInstance()
												.getControlPanelKyokushin()
												.getAnzeigeMain()
												.setExtendedState(
														JFrame.MAXIMIZED_BOTH);
									}
								});
			}
			// Undecorated mode can only be set on a frame that is not displayable, so the frame is
			// hidden and disposed first, then set undecorated and shown again.
			if (MainFrame.getInstance()
					.isPointPanelUndecorated()) {
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeMain()
						.setVisible(false);
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeMain()
						.dispose();
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeMain()
						.setUndecorated(true);
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeMain()
						.setVisible(true);
			}
			if (AppSettings.getPpAkaOnRightSide()
					.equals("true")) {
				MainFrame.getInstance().getControlPanelKyokushin()
						.changeControlPanelSide();
			}
			if (AppSettings.getPpAkaOnRightSideMain()
					.equals("true")) {
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAcontrol()
						.notifyListeners(98, "");
			}
			// This runs only when the panel is first created, so the small scoreboard panel and
			// the Referees button are added once and are not duplicated on later matches.
			new ScoreboardPanel(0, MainFrame
					.getInstance().getControlPanelKyokushin()
					.getAnzeigeSmall(), "kyokushin");
			JButton breferee = new JButton("Referees");
			breferee.setActionCommand("Referees");
			breferee.setIcon(new ImageIcon("images/referee.gif"));
			breferee.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The match id is read when the button is clicked, not when it is created, so
					// the button always opens the match currently shown on the small display.
					RefereeAssignmentFrame2.openForMatch(MainFrame
				.getInstance().getControlPanelKyokushin()
				.getAnzeigeSmall().getMatchid());
				}
			});
			MainFrame
					.getInstance()
					.getControlPanelKyokushin()
					.getMainmenu().addButton(breferee);
		}

		// Nations are shown only when both hide settings are "false"; if either one hides them,
		// the nation fields and the side texts on both displays are cleared.
		if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
			MainFrame.getInstance().getControlPanelKyokushin()
					.setNationAka(CompetitorFactory.nationOf(a));
			MainFrame.getInstance().getControlPanelKyokushin()
					.setNationAo(CompetitorFactory.nationOf(o));
		} else {

			MainFrame.getInstance().getControlPanelKyokushin()
					.setNationAka("");
			MainFrame.getInstance().getControlPanelKyokushin()
					.setNationAo("");
			MainFrame.getInstance().getControlPanelKyokushin()
					.getAnzeigeMain().setAkaText("");
			MainFrame.getInstance().getControlPanelKyokushin()
					.getAnzeigeSmall().setAkaText("");
			MainFrame.getInstance().getControlPanelKyokushin()
					.getAnzeigeMain().setAoText("");
			MainFrame.getInstance().getControlPanelKyokushin()
					.getAnzeigeSmall().setAoText("");
		}
		if(AppSettings.getHideClubOnViews().equals("false")){
		if (AppSettings.getSetShowClubLogo().equals("true")) {
			
			if (veraka.getClubId() > 0) {
				MainFrame.getInstance().getControlPanelKyokushin()
						.getAnzeigeMain()
						.setClublogoAka(PhotoPaths.clubsPhotoPath()
								+ "/" + veraka.getClubId() + ".jpg");
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeSmall()
						.setClublogoAka(PhotoPaths.clubsPhotoPath()
								+ "/" + veraka.getClubId() + ".jpg");
			}
			if (verao.getClubId() > 0) {
				MainFrame.getInstance().getControlPanelKyokushin()
						.getAnzeigeMain()
						.setClublogoAo(PhotoPaths.clubsPhotoPath()
								+ "/" + verao.getClubId() + ".jpg");
				MainFrame
						.getInstance()
						.getControlPanelKyokushin()
						.getAnzeigeSmall()
						.setClublogoAo(PhotoPaths.clubsPhotoPath()
								+ "/" + verao.getClubId() + ".jpg");
			}
		}
		}
		MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeMain().toFront();
		String oldmatchid = "";
		// The previous match id is read only when a draw record was passed, so without a record
		// oldmatchid stays empty and every non-empty match id is treated as a change.
		if (mitschrift != null) {
			oldmatchid = MainFrame.getInstance().getControlPanelKyokushin()
					.getAnzeigeMain().getMatchid();
			// A draw record is required to position the write mode and to store the competitors
			// and match id. Without one, the winner buttons are disabled instead.
			MainFrame
					.getInstance()
					.getControlPanelKyokushin()
					.updateWriteModePosition(mitschrift, akax, akay, aox, aoy,
							xrel, yrel);
			MainFrame
					.getInstance()
					.getControlPanelKyokushin()
					.setMatchInformation(a.getRegistrationNumber(),
							o.getRegistrationNumber(), matchid);
		} else {
			MainFrame.getInstance().getControlPanelKyokushin()
					.disableWinnerButtons();
		}
		
		if(!MainFrame
				.getInstance()
				.getDbMode().equals("integrated")){
			MainFrame.getInstance().getControlPanelKyokushin().getAcontrol()
				.notifyListeners(113, "");
		}
		// match info image as panel logo
		if(AppSettings.getSetShowQrCodeMatchInfo().equals("true")&& mitschrift!=null && matchid!=null && !matchid.equals("")){
			String matchinfo = MatchLabels.buildMatchInfo(a, nataka, o,natao, c,false);
			MatchLabels.saveTempQr(matchid+".png", matchinfo);

			MainFrame.getInstance().getMasterKyokushin().getAnzeigeprops()
					.setProperty("pplogo","temp/"+matchid+".png");
			MainFrame
					.getInstance()
					.getMasterKyokushin()
					.saveProps();
			MainFrame.getInstance().getControlPanelKyokushin().getAcontrol()
					.notifyListeners(121, "");
			
		}
		MainFrame.getInstance().getControlPanelKyokushin()
				.setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
		MainFrame.getInstance().getControlPanelKyokushin()
		.setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
		MainFrame.getInstance().setLastPpUsed(7);

		// Competitors, clubs, nations and category are handed to the master before notification
		// 121, so listeners see this match's data.
		MainFrame.getInstance().getMasterKyokushin().setAth1(a);
		MainFrame.getInstance().getMasterKyokushin().setAth2(o);
		MainFrame.getInstance().getMasterKyokushin().setClub1(veraka);
		MainFrame.getInstance().getMasterKyokushin().setClub2(verao);
		MainFrame.getInstance().getMasterKyokushin().setNat1(nataka);
		MainFrame.getInstance().getMasterKyokushin().setNat2(natao);
		MainFrame.getInstance().getMasterKyokushin().setCat(c);
		MainFrame.getInstance().getControlPanelKyokushin().getAcontrol()
		.notifyListeners(121, "");
		// only on different match
		if (oldmatchid == null || resetlastmatchid) oldmatchid = "";
		if (matchid == null) matchid = "";
		// The clock reset and the notifications below run only when the match differs from the one
		// shown before, so reopening the same match keeps the running time.
		if (!matchid.equals(oldmatchid)) {
			String matchtime=AppSettings.getPropertyOrEmpty("matchtime");
			// An empty "matchtime" setting falls back to the clock's current start seconds, so
			// notification 2 always gets a number in text form.
			if(matchtime.equals("")){
				matchtime=""+MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeMain().getClock()
				.getSecoundsstart();
			}
			MainFrame.getInstance().getControlPanelKyokushin().getAcontrol()
			.notifyListeners(44, "NOSCHEDULEUPDATE");
			MainFrame.getInstance().getControlPanelKyokushin().getAcontrol().
					notifyListeners(2,""+ matchtime);
			MainFrame.getInstance().getControlPanelKyokushin().getAcontrol().
			notifyListeners(41,"");
		}

		}catch(Exception ex){
			//no show of points
		}
	}

    /**
     * Shows the given match on the WAKOLC point panel, creating the panel first if it does not exist yet.
     */
    private static void updateWakoLcDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay,
                                   Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent,
                                   boolean resetlastmatchid) {
        try {

            org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord mitschrift = null;
            if (mitschriftobject != null
                    && mitschriftobject instanceof org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord) {
                mitschrift = (org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord) mitschriftobject;
            }

            Club veraka = new Club();
            Country nataka = new Country();
            Club verao = new Club();
            Country natao = new Country();

            int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

            // Club and nation are looked up only for athletes with a positive id. Otherwise the
            // empty Club and Country created above are kept, so later calls never get null from
            // this step.
            if (athaka.getId() > 0) {
                veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
                nataka = NationDao.findNationById(veraka.getNationId());
            }

            if (athao.getId() > 0) {
                verao = ClubQueries.findClubByNumber(athao.getClubNumber());
                natao = NationDao.findNationById(verao.getNationId());
            }

            String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
            String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);

            // Competitor numbers are put in front of the labels only when the setting is on and
            // the category type is not "t". An empty competitor code leaves that label unchanged.
            if (org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true") && !cat.getType().equals("t")) {
                if (!athaka.getName().equals("")) {
                    akatext = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
                }
                if (!athao.getName().equals("")) {
                    aotext = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
                }
            }


            // An existing panel only gets new names and is made visible again. The one-time setup
            // (bounds, window state, decoration, side swap, extra buttons and settings panel) runs
            // only in the else branch, when the panel is built. Repeating it would add duplicate
            // buttons and listeners.
            if (MainFrame.getInstance().getControlPanelWakolc() != null && MainFrame.getInstance().getMasterWakolc() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");

                MainFrame.getInstance().getMasterWakolc().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelWakolc().setWindowTitle();
                String categorytext = cat.getName();
                if (catevent.getDisplayName() != null && !catevent.getDisplayName().equals("")) {
                    categorytext = catevent.getDisplayName();
                }

                // Apply text visibility settings
                String akatextshow = akatext;
                String aotextshow = aotext;

                // Hiding the text empties only the copies passed to setNames. akatext and aotext
                // keep the full labels.
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {
                    akatextshow = "";
                    aotextshow = "";
                }

                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    categorytext = "";
                }

                // The tatami (monitor) name is put in front of the category text. If the category
                // is hidden, it replaces the category text entirely, so this check must stay after
                // the hide step above.
                if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
                    if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced() + " - " + categorytext;
                    }
                }

                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getName());

                if (!matchroundinfo.equals("")) {
                    if (matchroundinfo.indexOf("REPECHAGE") > -1
                            || matchroundinfo.indexOf("REPSF1") > -1
                            || matchroundinfo.indexOf("REPSF2") > -1) {
                        // Repechage rounds are relabelled as bronze medal matches only when the
                        // secondary pool position is below 3. From position 3 upward the round
                        // text is shown unchanged. All three markers get the same replacement.
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
                                    .replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext = categorytext + " | " + matchroundinfo;
                        }
                    } else {
                        categorytext = categorytext + " | " + matchroundinfo;
                    }
                }

                MainFrame.getInstance().getControlPanelWakolc().setNames(akatextshow, aotextshow, categorytext);

                if (!MainFrame.getInstance().getControlPanelWakolc().isVisible()) {
                    MainFrame.getInstance().getControlPanelWakolc().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelWakolc().setVisible(true);
                }
                MainFrame.getInstance().getControlPanelWakolc().repaint();


            } else {
                // WAKOLC uses separate Master and ControlPanel classes from setppwakolc
                org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster anzmasterwakolc = new org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getWebServer(), AppConstants.HTTP_PORT, MainFrame.getInstance().getLicenseContent());
                try {
                    if (mitschrift != null) {
                        // Win types for sport 4 are loaded from the database once and cached on
                        // MainFrame. Any failure here is swallowed so the panel is still created,
                        // just without win types.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(4)) {
                            MainFrame.getInstance().getWinTypes().put(4, WinTypeDao.getWinTypesForSport(4));
                        }
                        anzmasterwakolc.setWintypes(buildWinTypes(4));
                    }
                } catch (Exception ex) { }
                org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel acpanelwakolc = new org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
                // After these setters, the getMasterWakolc and getControlPanelWakolc calls below
                // are expected to return the new objects. The rest of this branch depends on that
                // order.
                MainFrame.getInstance().setAnzMasterWakolc(anzmasterwakolc);
                MainFrame.getInstance().setAnzControlPanelWakolc(acpanelwakolc);

                MainFrame.getInstance().getMasterWakolc().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelWakolc().setWindowTitle();
                String categorytext = cat.getName();
                if (catevent.getDisplayName() != null && !catevent.getDisplayName().equals("")) {
                    categorytext = catevent.getDisplayName();
                }

                // Apply text visibility settings
                String akatextshow = akatext;
                String aotextshow = aotext;

                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {
                    akatextshow = "";
                    aotextshow = "";
                }

                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    categorytext = "";
                }

                if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
                    if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced() + " - " + categorytext;
                    }
                }

                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getName());

                if (!matchroundinfo.equals("")) {
                    if (matchroundinfo.indexOf("REPECHAGE") > -1
                            || matchroundinfo.indexOf("REPSF1") > -1
                            || matchroundinfo.indexOf("REPSF2") > -1) {
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
                                    .replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext = categorytext + " | " + matchroundinfo;
                        }
                    } else {
                        categorytext = categorytext + " | " + matchroundinfo;
                    }
                }

                MainFrame.getInstance().getControlPanelWakolc().setNames(akatextshow, aotextshow, categorytext);

                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                }

                // The maximized state is applied in windowOpened because setting it before the
                // frame is shown may not take effect. The listener is added only when the panel is
                // first created, so it is never registered twice.
                if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
                    MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
                        }
                    });
                }

                // Undecorated can only be changed on a frame that is not displayable. That is why
                // the frame is hidden and disposed, switched, and then shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setVisible(true);
                }

                if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSide().equals("true")) {
                    MainFrame.getInstance().getControlPanelWakolc().changeControlPanelSide();
                }

                if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSideMain().equals("true")) {
                    MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(98, "");
                }

                // Add Status Panel for match status display
                new org.belrerio.set.extension.matchstatus.ScoreboardPanel(
                        0, MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall(), "wakolc");

                {
                    JButton breferee = new JButton("Referees");
                    breferee.setActionCommand("Referees");
                    breferee.setIcon(new ImageIcon("images/referee.gif"));
                    breferee.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            RefereeAssignmentFrame2.openForMatch(
                                MainFrame.getInstance().getControlPanelWakolc()
                                    .getAnzeigeSmall().getMatchid());
                        }
                    });
                    MainFrame.getInstance().getControlPanelWakolc().getMainmenu().addButton(breferee);
                }
                {
                    // Pattern list panel for the settings
                    PatternPanel2 patternListPanel = new PatternPanel2();
                    patternListPanel.setMinimumSize(new Dimension(500, 300));
                    patternListPanel.setPreferredSize(new Dimension(500, 300));
                    patternListPanel.setMaximumSize(new Dimension(500, 300));
                    MainFrame.getInstance().getControlPanelWakolc().addSettingsPanel(patternListPanel, new ImageIcon("images/compnum.png"), "Pattern");
                }
            }

            // Nation names are shown only when neither hide setting is "true". Otherwise the
            // nations and the aka/ao texts on both panels are cleared. This runs after setNames,
            // so it overrides the texts set there.
            if (org.belrerio.set.W.settings.AppSettings.getPpHideCountryName().equals("false")
                && org.belrerio.set.W.settings.AppSettings.getSetHideCountryOnViews().equals("false")) {
                MainFrame.getInstance().getControlPanelWakolc().setNationAka(
                    org.belrerio.set.competitor.name.CompetitorFactory.nationOf(athaka));
                MainFrame.getInstance().getControlPanelWakolc().setNationAo(
                    org.belrerio.set.competitor.name.CompetitorFactory.nationOf(athao));
            } else {
                MainFrame.getInstance().getControlPanelWakolc().setNationAka("");
                MainFrame.getInstance().getControlPanelWakolc().setNationAo("");
                MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().setAoText("");
            }

            if (org.belrerio.set.W.settings.AppSettings.getHideClubOnViews().equals("false")) {
                if (org.belrerio.set.W.settings.AppSettings.getSetShowClubLogo().equals("true")) {
                    // A logo path is set only for clubs with a positive id, so the empty default
                    // Club never produces a "0.jpg" path. Example: a club with id 12 gives
                    // clubsPhotoPath()/12.jpg.
                    if (veraka.getId() > 0) {
                        MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getId() + ".jpg");
                        MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getId() + ".jpg");
                    }
                    if (verao.getId() > 0) {
                        MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getId() + ".jpg");
                        MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getId() + ".jpg");
                    }
                }
            }


            MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().toFront();

            String oldmatchid = "";

            // Write-mode position and match information are set only when a record object was
            // passed in. Without one, the winner buttons are disabled instead.
            if (mitschrift != null) {
                // The previous match id is read before setMatchInformation overwrites it. Reading
                // it afterwards would always equal the new id, and the clock would never restart.
                oldmatchid = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelWakolc().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
                MainFrame.getInstance().getControlPanelWakolc().setMatchInformation(athaka.getId(), athao.getId(), matchid);
            } else {
                MainFrame.getInstance().getControlPanelWakolc().disableWinnerButtons();
            }

            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(113, "");
            }

            if (org.belrerio.set.W.settings.AppSettings.getSetShowQrCodeMatchInfo().equals("true")) {
                // The QR image is written as temp/<matchid>.png and saved as the panel logo
                // property. This is skipped when there is no record object or no match id, so no
                // file named ".png" is created.
                if (mitschrift != null && matchid != null
                        && !matchid.equals("")) {
                    String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
                    MatchLabels.saveTempQr(matchid + ".png", matchinfo);
                    MainFrame.getInstance().getMasterWakolc().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
                    MainFrame.getInstance().getMasterWakolc().saveProps();
                    MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(150, "");
                }
            }

            // The match time and number of rounds are passed on every call, including when the
            // panel already existed.
            MainFrame.getInstance().getControlPanelWakolc().setMatchtime(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelWakolc().setRounds(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
            MainFrame.getInstance().setLastPpUsed(8);

            MainFrame.getInstance().getMasterWakolc().setAth1(athaka);
            MainFrame.getInstance().getMasterWakolc().setAth2(athao);
            MainFrame.getInstance().getMasterWakolc().setClub1(veraka);
            MainFrame.getInstance().getMasterWakolc().setClub2(verao);
            MainFrame.getInstance().getMasterWakolc().setNat1(nataka);
            MainFrame.getInstance().getMasterWakolc().setNat2(natao);
            MainFrame.getInstance().getMasterWakolc().setCat(cat);

            MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(150, "");

            // A null id from the main panel is turned into "" so the equals check below cannot
            // throw. resetlastmatchid forces the comparison to treat the current match as new,
            // even if it is already shown.
            if (oldmatchid == null || resetlastmatchid) {
                oldmatchid = "";
            }

            // A null match id is replaced with "" before the comparison and before the referee
            // lookup below, so neither receives null.
            if (matchid == null) {
                matchid = "";
            }


            // Sending 44, 2 and 41 restarts the panel's clock and state, so it only happens when a
            // different match is loaded. With resetlastmatchid true, or when no write-mode record
            // was given (oldmatchid stays ""), any non-empty match id counts as new. An empty id
            // matched against "" skips the restart.
            if (!matchid.equals(oldmatchid)) {
                String matchtime = org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime");
                // If no "matchtime" property is set, the clock's own start seconds are sent
                // instead. That way notification 2 always carries a value.
                if (matchtime.equals(""))
                    matchtime = "" + MainFrame.getInstance().getControlPanelWakolc().getAnzeigeMain().getClock().getSecoundsstart();
                MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(2, "" + matchtime);
                MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(41, "");
            }

            // The referee lists are cleared on every call, so a match with no assigned referees
            // shows none rather than the previous match's referees.
            MainFrame.getInstance().getMasterWakolc().getRefcodes().clear();
            MainFrame.getInstance().getMasterWakolc().getRefnames().clear();

            ArrayList<RefereeMatch> rm = RefereeDao.loadMatchesWithDetails(matchid);
            if (rm.size() > 0) {
                for (int m = 0; m < rm.size(); m++) {
                    MainFrame.getInstance().getMasterWakolc().getRefcodes().add(rm.get(m).getCountryCode().toUpperCase());
                    // Spaces inside each name part become "_" before the parts are joined with one
                    // space. This keeps first and last name apart after cleaning.
                    String refname = rm.get(m).getFirstName().replace(" ", "_") + " " + rm.get(m).getLastName().replace(" ", "_");
                    MainFrame.getInstance().getMasterWakolc().getRefnames().add(NameCleaner.cleanSpacedName(refname).trim().toUpperCase());
                }
                rm.clear();
            }


        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Shows the given BJJ match on the point panel, creating the panel first when it does not exist yet.
     */
    private static void updateBjjDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject,
            Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid,
            CompetitionSettings catevent, boolean resetlastmatchid) {
        // Every failure in this update is swallowed, so a bad lookup leaves the scoreboard partly
        // updated instead of stopping the caller.
        try {
            org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord mitschrift = null;
            // Any other object type leaves mitschrift null, which is treated as display-only: no
            // winner buttons, no QR code, no VR icons and no match information written to the
            // panel.
            if (mitschriftobject != null
                    && mitschriftobject instanceof org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord) {
                mitschrift = (org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord) mitschriftobject;
            }
            Club veraka = new Club();
            Country nataka = new Country();
            Club verao = new Club();
            Country natao = new Country();
            // Pool count is fetched once and used by both branches to turn the match id into round
            // info.
            int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // Club and nation are looked up only for registered athletes (number above 0);
            // otherwise the empty Club and Country created above are used, and their club id of 0
            // later suppresses the logo.
            if (athaka.getRegistrationNumber() > 0) {
                veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
                nataka = NationDao.findNationById(veraka.getNationId());
            }
            if (athao.getRegistrationNumber() > 0) {
                verao = ClubQueries.findClubByNumber(athao.getClubNumber());
                natao = NationDao.findNationById(verao.getNationId());
            }
            String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
            String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
            {
                // Competitor numbers are prefixed only outside team categories and only for
                // athletes with a non-empty name, so empty slots get no stray number.
                if (org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true")
                        && !cat.getTeam().equals("t")) {
                    String regnostring;
                    if (!athaka.getName().equals("")) {
                        regnostring = CompetitorNumberCache.lookupNumber(athaka.getName());
                        akatext = regnostring + " " + akatext;
                    }
                    if (!athao.getName().equals("")) {
                        regnostring = CompetitorNumberCache.lookupNumber(athao.getName());
                        aotext = regnostring + " " + aotext;
                    }
                }
            }
            // A panel that already exists only gets its texts refreshed and is re-shown if hidden;
            // the else branch builds master and panel from scratch and must repeat the same text
            // logic, so changes to labels belong in both branches.
            if (MainFrame.getInstance().getControlPanelBjj() != null && MainFrame.getInstance().getMasterBjj() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterBjj().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelBjj().setWindowTitle();
                String categorytext = cat.getCategoryName();
                // A non-empty short name from the competition settings replaces the full category
                // name on the scoreboard.
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    categorytext = catevent.getShortName();
                }
                String akatextshow = akatext;
                String aotextshow = aotext;
                // Hiding the text blanks only the copies sent to the panel; akatext and aotext
                // themselves are kept.
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) { //$NON-NLS-1$
                    akatextshow = "";
                    aotextshow = "";
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                    categorytext = "";
                }
                // The tatami name is applied after the category may have been cleared; when the
                // category is hidden only the monitor name remains, otherwise it is prefixed as
                // "name - category". Round info is then appended to whichever text results, even
                // when the category itself is hidden.
                if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) { //$NON-NLS-1$
                    if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                        categorytext = AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext; //$NON-NLS-1$
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
                // An empty round info adds nothing, so the category line gets no trailing
                // separator.
                if (!matchroundinfo.equals("")) { //$NON-NLS-1$
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1)
                            || (matchroundinfo.indexOf("REPSF2") > -1)) { //$NON-NLS-1$
                        // Repechage and repechage semifinal rounds are relabelled as bronze medal
                        // matches only when the secondary pool position is below 3; from position
                        // 3 on, the round text is shown unchanged.
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext += " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
                                    .replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext += " | " + matchroundinfo;
                        }
                    } else {
                        categorytext += " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelBjj().setNames(akatextshow, aotextshow, categorytext);
                if (MainFrame.getInstance().getControlPanelBjj().isVisible() == false) {
                    MainFrame.getInstance().getControlPanelBjj().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelBjj().setVisible(true);
                }
                MainFrame.getInstance().getControlPanelBjj().repaint();
            } else {
                org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster anzmasterbjj = new org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster(
                        MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
                try {
                    if (mitschrift != null) {
                        // Win types for sport 9 are loaded from the database only once and kept in
                        // the main frame's map; buildWinTypes reads that cache. A failure here is
                        // swallowed, so the panel still opens without win types.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(9)) {
                            MainFrame.getInstance().getWinTypes().put(9, WinTypeDao.getWinTypesForSport(9));
                        }
                        anzmasterbjj.setWintypes(buildWinTypes(9));
                    }
                } catch (Exception e) {
                }
                org.belrerio.setppbjj.anzeige.AnzeigeControlPanel acpanelbjj = new org.belrerio.setppbjj.anzeige.AnzeigeControlPanel(
                        true, MainFrame.getInstance().getPointPanelResolution());
                // Master and panel are registered on the main frame before anything below reads
                // them back through getMasterBjj and getControlPanelBjj.
                MainFrame.getInstance().setAnzMasterBjj(anzmasterbjj);
                MainFrame.getInstance().setAnzControlPanelBjj(acpanelbjj);
                MainFrame.getInstance().getMasterBjj().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelBjj().setWindowTitle();
                String categorytext = cat.getCategoryName();
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    categorytext = catevent.getShortName();
                }
                String akatextshow = akatext;
                String aotextshow = aotext;
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) { //$NON-NLS-1$
                    akatextshow = "";
                    aotextshow = "";
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                    categorytext = "";
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) { //$NON-NLS-1$
                    if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                        categorytext = AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext; //$NON-NLS-1$
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) { //$NON-NLS-1$
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1)
                            || (matchroundinfo.indexOf("REPSF2") > -1)) { //$NON-NLS-1$
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext += " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
                                    .replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext += " | " + matchroundinfo;
                        }
                    } else {
                        categorytext += " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelBjj().setNames(akatextshow, aotextshow, categorytext);
                // Saved bounds are applied before the maximize listener and the undecorated
                // switch, so a restored window gets its position first and then its state.
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain()
                            .setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                // Maximizing is deferred to windowOpened because setting the extended state before
                // the frame is shown may not take effect on every platform.
                if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain()
                                    .setExtendedState(Frame.MAXIMIZED_BOTH);
                        }
                    });
                }
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    // Undecorated can only be set on a frame that is not displayable, so the
                    // window is hidden and disposed first, then shown again; skipping the dispose
                    // makes setUndecorated throw.
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setVisible(true);
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSide().equals("true")) { //$NON-NLS-1$
                    MainFrame.getInstance().getControlPanelBjj().changeControlPanelSide();
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSideMain().equals("true")) { //$NON-NLS-1$
                    MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x62, ""); //$NON-NLS-1$
                }
                // The small scoreboard and the Referees button are added only when the panel is
                // created, so repeated updates do not stack duplicate buttons.
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall(), "bjj");
                JButton breferee = new JButton("Referees");
                breferee.setActionCommand("Referees");
                breferee.setIcon(new ImageIcon("images/referee.gif"));
                breferee.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The match id is read from the small display when the button is pressed,
                        // so the button always refers to the match currently shown, not the one
                        // current at creation.
                        RefereeAssignmentFrame2.openForMatch(
                                MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
                    }
                });
                MainFrame.getInstance().getControlPanelBjj().getMainmenu().addButton(breferee);

            }
            // Nations are shown only when neither the panel setting nor the global view setting
            // hides them; otherwise nation and athlete texts on both displays are blanked.
            if (org.belrerio.set.W.settings.AppSettings.getPpHideCountryName().equals("false") //$NON-NLS-1$
                    && org.belrerio.set.W.settings.AppSettings.getSetHideCountryOnViews().equals("false")) { //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().setNationAka(CompetitorFactory.nationOf(athaka));
                MainFrame.getInstance().getControlPanelBjj().setNationAo(CompetitorFactory.nationOf(athao));
            } else {
                MainFrame.getInstance().getControlPanelBjj().setNationAka(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().setNationAo(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setAkaText(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setAkaText(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setAoText(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setAoText(""); //$NON-NLS-1$
            }

            if (org.belrerio.set.W.settings.AppSettings.getHideClubOnViews().equals("false") //$NON-NLS-1$
                    && org.belrerio.set.W.settings.AppSettings.getSetShowClubLogo().equals("true")) { //$NON-NLS-1$
                // Club logos are expected as "<club id>.jpg" in the clubs photo folder, e.g. club
                // id 42 gives ".../42.jpg"; id 0 means no club and no logo.
                if (veraka.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setClublogoAka(
                            PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setClublogoAka(
                            PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                if (verao.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setClublogoAo(
                            PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setClublogoAo(
                            PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().toFront();
            String oldmatchid = ""; //$NON-NLS-1$
            // Old id is read before setMatchInformation stores the new one; reading it afterwards
            // would always match and the clock reset would never run. Without a draw record the
            // old id stays empty and the winner buttons are disabled, since no result can be
            // written back.
            if (mitschrift != null) {
                oldmatchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelBjj().updateWriteModePosition(mitschrift, akax, akay, aox, aoy,
                        xrel, yrel);
                MainFrame.getInstance().getControlPanelBjj().setMatchInformation(athaka.getRegistrationNumber(),
                        athao.getRegistrationNumber(), matchid);
            } else {
                MainFrame.getInstance().getControlPanelBjj().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x71, ""); //$NON-NLS-1$
            }
            // The QR logo is written only for a real match with a draw record; its path is stored
            // in the display properties and saved before the displays are told to reload.
            if (org.belrerio.set.W.settings.AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null //$NON-NLS-1$
                    && matchid != null && !matchid.equals("")) { //$NON-NLS-1$
                String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
                MatchLabels.saveTempQr(matchid + ".png", matchinfo); //$NON-NLS-1$
                MainFrame.getInstance().getMasterBjj().getAnzeigeprops().setProperty("pplogo",
                        "temp/" + matchid + ".png"); //$NON-NLS-1$ //$NON-NLS-2$
                MainFrame.getInstance().getMasterBjj().saveProps();
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x96, ""); //$NON-NLS-1$
            }
            if ((mitschrift != null && matchid != null && !matchid.equals(""))) { //$NON-NLS-1$
                VideoReviewIcons.updateVrIcons(cat.getCategoryNumber(), athaka.getRegistrationNumber(),
                        athao.getRegistrationNumber(), "bjj", cat.getCategoryName());
            }
            MainFrame.getInstance().getControlPanelBjj()
                    .setMatchtime(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelBjj().setRounds(
                    org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
            // Records this panel as the last one used, then hands athletes, clubs, nations and
            // category to the master before the displays refresh.
            MainFrame.getInstance().setLastPpUsed(10);
            MainFrame.getInstance().getMasterBjj().setAth1(athaka);
            MainFrame.getInstance().getMasterBjj().setAth2(athao);
            MainFrame.getInstance().getMasterBjj().setClub1(veraka);
            MainFrame.getInstance().getMasterBjj().setClub2(verao);
            MainFrame.getInstance().getMasterBjj().setNat1(nataka);
            MainFrame.getInstance().getMasterBjj().setNat2(natao);
            MainFrame.getInstance().getMasterBjj().setCat(cat);
            MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x96, ""); //$NON-NLS-1$
            // When the caller asks for a reset, or the panel had no match id, the old id becomes
            // empty, so any non-empty new match id counts as a change and triggers the clock reset
            // below.
            if (oldmatchid == null || resetlastmatchid) {
                oldmatchid = "";
            }
            // A null match id is treated as empty so the comparison below cannot fail.
            if (matchid == null) {
                matchid = "";
            }
            // The timer and schedule notifications fire only when the shown match changes, so
            // redisplaying the same match keeps the running clock and round state untouched.
            if (!matchid.equals(oldmatchid)) {
                String matchtime = org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime");
                // With no configured match time, the clock's own start value is sent back, so the
                // reset keeps the duration the clock already had instead of sending an empty
                // value.
                if (matchtime.equals("")) {
                    matchtime = "" + MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getClock()
                            .getSecoundsstart();
                }
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x2c, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x02, "" + matchtime);
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x29, "");
            }
        } catch (Exception ex) {
        }
    }

    private static void updateJudoDisplay(Athlete akaAthlete,
	    Athlete aoAthlete,
	    CategoryInfo category,
	    Object drawRecordObject,
	    Integer akaX,
	    Integer akaY,
	    Integer aoX,
	    Integer aoY,
	    Integer xRel,
	    Integer yRel,
	    String matchid,
	    CompetitionSettings categoryEvent,
	    boolean resetLastMatchId) {
	
	try {
	    org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord drawRecord = null; 
	    if (drawRecordObject != null && drawRecordObject instanceof org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord) {
		    drawRecord = (org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord)drawRecordObject;
	    }

	    String categorytext = "";
	    String akatextshow;
	    String aotextshow;

	    Club akaClub = new Club();
	    Country akaNation = new Country();
	    Club aoClub = new Club();
	    Country aoNation = new Country();

	    int poolCount = ResultQueries2.countPools(category, EventData.getInstance().getNumber());

	    // A registration number of 0 or less means there is no real athlete. The empty Club and
	    // Country created above stay in place, so the later code never handles a null club or
	    // nation.
	    if (akaAthlete.getRegistrationNumber() > 0) {
		akaClub = ClubQueries.findClubByNumber(akaAthlete.getClubNumber());
		akaNation = NationDao.findNationById(akaClub.getNationId());
	    }
	    if (aoAthlete.getRegistrationNumber() > 0) {
		aoClub = ClubQueries.findClubByNumber(aoAthlete.getClubNumber());
		aoNation = NationDao.findNationById(aoClub.getNationId());
	    }

	    String akaText = ScoreboardLabels.buildAthleteLabel(akaAthlete, "\n", akaClub, akaNation, category);
	    String aoText = ScoreboardLabels.buildAthleteLabel(aoAthlete, "\n", aoClub, aoNation, category);

	    // Competitor numbers are put in front only for non-team categories ("t") and only for
	    // athletes with a non-empty name.
	    if (AppSettings.getShowCompNumbers().equals("true")) {
		    if (!category.getTeam().equals("t")) {
			    // only for disciplines without teams-matches
			    if (!akaAthlete.getName().equals("")) {
				    akaText = CompetitorNumberCache.lookupNumber(akaAthlete.getName()) + " " + akaText;
			    }
			    if (!aoAthlete.getName().equals("")) {
				    aoText = CompetitorNumberCache.lookupNumber(aoAthlete.getName()) + " " + aoText;
			    }
		    }
	    }

	    // The inner null check repeats the outer one. Both branches build the same category text,
	    // so any change to the text rules has to be made in both places.
	    if (MainFrame.getInstance().getControlPanelJudo() != null) {
		    // Reuse open Judo control panel
		    if (MainFrame.getInstance().getControlPanelJudo() != null) {
			MainFrame.getInstance().getLogger().info("point panel is not null");

			MainFrame.getInstance().getMasterJudo().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());

			MainFrame.getInstance().getControlPanelJudo().setWindowTitle();

			categorytext = category.getCategoryName();

			if (categoryEvent.getShortName() != null
			    && !categoryEvent.getShortName().equals("")) {
			    	categorytext = categoryEvent.getShortName();
			}

			akatextshow = akaText;
			aotextshow = aoText;

			if (AppSettings.getPpDoNotShowText().equals("true")) {
				akatextshow = "";
				aotextshow = "";
			}

			if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
				categorytext = "";
			}

			// The tatami/monitor name goes in front of the category. If the category text is
			// hidden, the monitor name alone takes its place.
			if (AppSettings.getPpShowTextTatami().equals("true")) {
				if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
				    categorytext = AppSettings.getMonitorNameReplaced();
				} else {
				    categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
				}
			}

			String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolCount, category.getCategoryName());
			if (!matchroundinfo.equals("")) {
				if (matchroundinfo.indexOf("REPECHAGE") > -1
				    || matchroundinfo.indexOf("REPSF1") > -1
				    || matchroundinfo.indexOf("REPSF2") > -1) {
				    // Repechage rounds are shown as "BRONZE MEDAL" only when the secondary pool
				    // parsed from the match id is below 3. Higher pools keep the raw round text.
				    int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
					if (fieldpos < 3) {
						categorytext = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				} else {
					categorytext = categorytext + " | " + matchroundinfo;
				}
			}

			MainFrame.getInstance().getControlPanelJudo().setNames(akatextshow, aotextshow, categorytext);

			if (!MainFrame.getInstance().getControlPanelJudo().isVisible()) {
			    MainFrame.getInstance().getControlPanelJudo().acitvateAnzeigeMain();
			    MainFrame.getInstance().getControlPanelJudo().setVisible(true);
			}

			MainFrame.getInstance().getControlPanelJudo().repaint();
		    }
	    } else {
		    // New Judo point panel
		    org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster judoMaster = new org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(),
			MainFrame.getInstance().getLicenseContent());

		    try {
				if (drawRecord != null) {
					// Win types for sport 8 are loaded once and cached in MainFrame's map. They
					// are only set when a draw record exists, and a failure here is ignored.
					if (!MainFrame.getInstance().getWinTypes().containsKey(8)) {
						MainFrame.getInstance().getWinTypes().put(8, WinTypeDao.getWinTypesForSport(8));
					}
					judoMaster.setWintypes(buildWinTypes(8));
				}
		    } catch (Exception ex) {
		    }

		    org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS judoControlPanel = new org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS(true, MainFrame.getInstance().getPointPanelResolution());

		    // The new master and panel have to be registered in MainFrame before any
		    // getMasterJudo() or getControlPanelJudo() call below, since those getters read what
		    // is set here.
		    MainFrame.getInstance().setAnzMasterJudo(judoMaster);
		    MainFrame.getInstance().setAnzControlPanelJudo(judoControlPanel);

		    MainFrame.getInstance().getMasterJudo().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());

		    MainFrame.getInstance().getControlPanelJudo().setWindowTitle();

		    categorytext = category.getCategoryName();

		    if (categoryEvent.getShortName() != null
			&& !categoryEvent.getShortName().equals("")) {
			    categorytext = categoryEvent.getShortName();
		    }

		    akatextshow = akaText;
		    aotextshow = aoText;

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

		    String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolCount, category.getCategoryName());
		    if (!matchroundinfo.equals("")) {
			    if (matchroundinfo.indexOf("REPECHAGE") > -1
				|| matchroundinfo.indexOf("REPSF1") > -1
				|| matchroundinfo.indexOf("REPSF2") > -1) {
			        int fieldpos =  MatchIdCodec.parseSecondaryPool(matchid);
				    if (fieldpos < 3) {
					categorytext = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
				    } else {
					categorytext = categorytext + " | " + matchroundinfo;
				    }
			    } else {
				categorytext = categorytext + " | " + matchroundinfo;
			    }
		    }

		    MainFrame.getInstance().getControlPanelJudo().setNames(akatextshow, aotextshow, categorytext);

		    if (MainFrame.getInstance().getPointPanelLocation() != null) {
			MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
		    }

		    // The maximized state is applied in windowOpened because setting it before the frame
		    // is shown may have no effect.
		    if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			    });
		    }

		    // setUndecorated may only be called on a non-displayable frame, so the frame is hidden
		    // and disposed first and then shown again.
		    if (MainFrame.getInstance().isPointPanelUndecorated()) {
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setVisible(false);
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().dispose();
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setUndecorated(true);
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setVisible(true);
		    }

		    if (AppSettings.getPpAkaOnRightSide().equals("true")) {
				MainFrame.getInstance().getControlPanelJudo().changeControlPanelSide();
		    }
		    if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
				MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(98,"");
		    }

		    // ScoreboardPanel is created for its side effects on the small display. The reference
		    // is not used afterwards.
		    ScoreboardPanel scoreboardPanel = new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall(), "judo");

		    // Button zum Aufrufen der Kampfrichterzuteilung einfügen
		    JButton breferee = new JButton("Referees");
		    breferee.setActionCommand("Referees");
		    breferee.setIcon(new ImageIcon("images/referee.gif"));
		    // The match id is read when the button is clicked, not when it is created, so the
		    // button always acts on the match currently shown.
		    breferee.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RefereeAssignmentFrame2.openForMatch(
				MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid());
			}
		    });
		    MainFrame.getInstance().getControlPanelJudo().getMainmenu().addButton(breferee);
	    }

	    // The nation is shown only when both hide settings are "false". Otherwise the competitor
	    // texts on the main and small displays are cleared as well.
	    if (AppSettings.getPpHideCountryName().equals("false")
		&& AppSettings.getSetHideCountryOnViews().equals("false")) {

		    MainFrame.getInstance().getControlPanelJudo().setNationAka(CompetitorFactory.nationOf(akaAthlete));
		    MainFrame.getInstance().getControlPanelJudo().setNationAo(CompetitorFactory.nationOf(aoAthlete));
	    } else {
		    MainFrame.getInstance().getControlPanelJudo().setNationAka("");
		    MainFrame.getInstance().getControlPanelJudo().setNationAo("");
		    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setAkaText("");
		    MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().setAkaText("");
		    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setAoText("");
		    MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().setAoText("");
	    }

	    if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
		    // A logo path is set only for clubs with an id above 0, so placeholder clubs get no
		    // logo.
		    if (akaClub.getClubId() > 0) {
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + akaClub.getClubId() + ".jpg");
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + akaClub.getClubId() + ".jpg");
		    }
		    if (aoClub.getClubId() > 0) {
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + aoClub.getClubId() + ".jpg");
			    MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + aoClub.getClubId() + ".jpg");
		    }
	    }

	    MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().toFront();

	    String oldMatchId = "";
	    // Without a draw record no match is written back, so the winner buttons are turned off.
	    if (drawRecord != null) {
		// oldMatchId must be read before setMatchInformation stores the new id, otherwise the
		// comparison further down would always find them equal.
		oldMatchId = MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().getMatchid();

		MainFrame.getInstance().getControlPanelJudo().updateWriteModePosition(drawRecord, akaX, akaY, aoX, aoY, xRel, yRel);
		MainFrame.getInstance().getControlPanelJudo().setMatchInformation(akaAthlete.getRegistrationNumber(), aoAthlete.getRegistrationNumber(), matchid);
	    } else {
		MainFrame.getInstance().getControlPanelJudo().disableWinnerButtons();
	    }

	    if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
			MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(113,"");
	    }

	    if (AppSettings.getSetShowQrCodeMatchInfo().equals("true")) {
		// The QR image is written to temp/<matchid>.png and stored as the panel logo. The
		// properties are saved before listener 121 redraws it.
		if (drawRecord != null && matchid != null && !matchid.equals("")) {
		    // Create a QR code image for the selected match
		    String matchinfo = MatchLabels.buildMatchInfo(akaAthlete, akaNation, aoAthlete, aoNation, category, false);
		    MatchLabels.saveTempQr(matchid + ".png", matchinfo);
		    MainFrame.getInstance().getMasterJudo().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
		    MainFrame.getInstance().getMasterJudo().saveProps();
		    // have the QR code drawn on the control view
		    MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(121, "");
		}
	    }

	    MainFrame.getInstance().getControlPanelJudo().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
	    MainFrame.getInstance().getControlPanelJudo().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
	    MainFrame.getInstance().getControlPanelJudo().setOsaekomiTime(AppSettings.getPropertyOrEmpty("pposaekomitime"));
	    MainFrame.getInstance().getControlPanelJudo().setGoldenScoreTime(AppSettings.getPropertyOrEmpty("ppjudogoldenscoretime"));

	    // Everything the master holds (athletes, clubs, nations, category) is set before the final
	    // 121 notification, so the redraw uses the current match.
	    MainFrame.getInstance().setLastPpUsed(11);

	    MainFrame.getInstance().getMasterJudo().setAth1(akaAthlete);
	    MainFrame.getInstance().getMasterJudo().setAth2(aoAthlete);
	    MainFrame.getInstance().getMasterJudo().setClub1(akaClub);
	    MainFrame.getInstance().getMasterJudo().setClub2(aoClub);
	    MainFrame.getInstance().getMasterJudo().setNat1(akaNation);
	    MainFrame.getInstance().getMasterJudo().setNat2(aoNation);

	    MainFrame.getInstance().getMasterJudo().setCat(category);
	    MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(121,"");

	    // A null panel match id and the reset flag both turn into "". A null matchid also becomes
	    // "", so equals() below cannot throw.
	    if (oldMatchId == null || resetLastMatchId) {
		oldMatchId = "";
	    }
	    if (matchid == null) {
		matchid = "";
	    }

	    // Only a new match resets the clock and schedule. Re-sending the same match id keeps the
	    // running time and scores. When resetLastMatchId is true, oldMatchId is forced to "" so
	    // any non-empty matchid counts as new.
	    if (!matchid.equals(oldMatchId)) {
		String matchtime = AppSettings.getPropertyOrEmpty("matchtime");
		if (matchtime.equals("")) {
			// If no "matchtime" property is set, the clock's own start seconds are used so that
			// listener 2 always gets a number.
			matchtime = "" + MainFrame.getInstance().getControlPanelJudo().getAnzeigeMain().getClock().getSecoundsstart();
		}

		MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
		MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(2, matchtime);
		MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(41, "");
	    }
		
	} catch (Exception ex) {
	}
    }

	/**
	 * Updates the jjfs point panel and its small panel with the given match.
	 * If no point panel exists yet, a new one is built.
	 */
	private static void updateJjfsDisplay(Athlete athleteAka, Athlete athleteAo, CategoryInfo categoryInfo, Object drawRecord, Integer xAka,
			Integer yAka, Integer xAo, Integer yAo, Integer xrel, Integer yrel,String matchid,CompetitionSettings cset,boolean resetlastmatchid) {

		try {
			// drawRecord is only used when it is an IDrawRecord. Without one, the winner buttons
			// are disabled further down and the QR code and video review steps are skipped.
			org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord ridr = null;
			if (drawRecord != null && drawRecord instanceof org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord) {
				ridr = (org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord) drawRecord;
			}
			Club clubAka = new Club();
			Country nationAka = new Country();
			Club clubAo = new Club();
			Country nationAo = new Country();
			int pools = ResultQueries2.countPools(categoryInfo,
					EventData.getInstance().getNumber());
			// aka
			if (athleteAka.getRegistrationNumber() > 0) {
				// get the club
				clubAka = ClubQueries.findClubByNumber(athleteAka
						.getClubNumber());

				// get the nation
				nationAka = NationDao.findNationById(clubAka.getNationId());
			}

			// ao
			if (athleteAo.getRegistrationNumber() > 0) {
				// get the club
				clubAo = ClubQueries.findClubByNumber(athleteAo
						.getClubNumber());

				// get the nation
				nationAo = NationDao.findNationById(clubAo.getNationId());
			}

			String akaname = ScoreboardLabels.buildAthleteLabel(athleteAka, "\n", clubAka, nationAka,categoryInfo);
					
			String aoname = ScoreboardLabels.buildAthleteLabel(athleteAo, "\n", clubAo, nationAo,categoryInfo);
			
			// Competitor numbers are prefixed only for non-team categories and only for sides with
			// a non-empty name, so an empty slot stays blank.
			if (AppSettings.getShowCompNumbers().equals("true")
					&&
					!categoryInfo.getTeam().equals("t")) {
				if (!athleteAka.getName().equals("") ) {
					akaname = CompetitorNumberCache
							.lookupNumber(athleteAka.getName())
							+ " "
							+ akaname;
				}
				if (!athleteAo.getName().equals("") ) {
					aoname = CompetitorNumberCache
							.lookupNumber(athleteAo.getName())
							+ " "
							+ aoname;
				}
			}

			// ////////////////////////////////////////////////
			// refresh the control panel
			// //////////////////////////////////////////////////

			if (MainFrame.getInstance().getControlPanelJjfs() != null
					&& MainFrame.getInstance().getControlPanelJjfs() != null) {
				MainFrame.getInstance().getLogger()
						.info("point panel is not null");

				// use existing point panel and modify stuff
				// configure the point panel
				MainFrame
				.getInstance()
				.getMasterJjfs()
				.setTemplicensecontent(
						MainFrame.getInstance()
								.getLicenseContent());

				MainFrame.getInstance()
						.getControlPanelJjfs().setWindowTitle();

				// category short name
        		  String usedShortname = categoryInfo.getCategoryName();
        		  // A non-empty short name from the competition settings overrides the full
        		  // category name.
        		  if (cset.getShortName()!=null && !cset.getShortName().equals("")) {
        		    usedShortname = cset.getShortName();
        		  }
				


				// maybe hide the text
					if (AppSettings.getPpDoNotShowText()
													.equals("true")) {
									akaname = "";
									aoname = "";
					}
					if (AppSettings.getPpDoNotShowTextCategory()
							.equals("true")) {
						usedShortname = "";
						}
					if (AppSettings.getPpShowTextTatami()
									.equals("true")) {
						  
					  // With the tatami option on, the monitor name replaces a hidden category
					  // name, or prefixes a shown one, e.g. "Mat 1 - U18 -60".
					  if (AppSettings.getPpDoNotShowTextCategory()
					      .equals("true")) {
					    usedShortname = AppSettings.getMonitorNameReplaced();
					  }
					  else {
					    usedShortname = AppSettings.getMonitorNameReplaced() + " - " + usedShortname;;
					  }
				}
					// append pool info
					String matchinfo = MatchIdCodec.getMatchInfo(matchid,pools,categoryInfo.getCategoryName());
				// An empty match info appends nothing, so no trailing " | " separator appears.
				if(!matchinfo.equals("")) {
					if (matchinfo.indexOf("REPECHAGE")>-1 ||
							matchinfo.indexOf("REPSF1")>-1 ||
							matchinfo.indexOf("REPSF2")>-1) {
					  // Only for repechage or repechage semifinal entries with a secondary pool
					  // below 3 is the label rewritten to "BRONZE MEDAL". Pool 3 and above keep
					  // the original text, and both paths append it the same way.
					  int pool = MatchIdCodec.parseSecondaryPool(matchid);
					  if (pool < 3) { // repechage
					    matchinfo = matchinfo.replace("REPECHAGE","BRONZE MEDAL").replace("REPSF1","BRONZE MEDAL").replace("REPSF2","BRONZE MEDAL");
					    usedShortname += " | " +  matchinfo;
					  }
					  else {
					    usedShortname += " | " +  matchinfo;
					  }
          } 
					else {
					  usedShortname += " | " +  matchinfo;
					}
				}
				
				
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.setNames(
						akaname,
						aoname,
						usedShortname);
				if (!MainFrame.getInstance().getControlPanelJjfs()
						.isVisible()) {
					MainFrame.getInstance().getControlPanelJjfs()
							.acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelJjfs()
							.setVisible(true);
				}

				MainFrame.getInstance().getControlPanelJjfs().repaint();
			} else {
				// no pointpanel initialized, build a point panel
				org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster anz2 = new org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster(MainFrame
						.getInstance().getProperties(), MainFrame
						.getInstance().getLicenseContent());
				try {
					if (ridr != null) {
						// Win types for sport 9 are fetched once and cached in the main frame map.
						// Lookup failures are ignored, so the panel is still built without them.
						if (!MainFrame.getInstance().getWinTypes()
								.containsKey(9)) {
							MainFrame.getInstance()
									.getWinTypes()
									.put(9,
											WinTypeDao.getWinTypesForSport(9));
						}
						anz2.setWintypes(buildWinTypes(9));
					}

				} catch (Exception e1) {
					// ignored
				}

				org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS anz2c = new org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS(
						true, 
						MainFrame.getInstance()
								.getPointPanelResolution());
				// The new master and control panel must be registered before getMasterJjfs and
				// getControlPanelJjfs are used in the lines below.
				MainFrame.getInstance().setAnzMasterJjfs(anz2);
				MainFrame.getInstance().setAnzControlPanelJjfs(anz2c);

				// configure the point panel
				MainFrame
				.getInstance()
				.getMasterJjfs()
				.setTemplicensecontent(
						MainFrame.getInstance()
								.getLicenseContent());
				
				MainFrame.getInstance()
						.getControlPanelJjfs().setWindowTitle();

				// get the category name
				String usedShortname = categoryInfo.getCategoryName();
				if  (cset.getShortName()!=null && !cset.getShortName().equals("")) {
					usedShortname = cset.getShortName();
				}

				
				// maybe hide the text
				if (AppSettings.getPpDoNotShowText()
												.equals("true")) {
								akaname = "";
								aoname = "";
				}
				if (AppSettings.getPpDoNotShowTextCategory()
						.equals("true")) {
						usedShortname = "";
					}
				if (AppSettings.getPpShowTextTatami()
								.equals("true")) {
					  
				  if (AppSettings.getPpDoNotShowTextCategory()
				      .equals("true")) {
				    usedShortname = AppSettings.getMonitorNameReplaced();
				  }
				  else {
				    usedShortname = AppSettings.getMonitorNameReplaced() + " - " + usedShortname;;
				  }
			}
				
				// append pool info
       	String matchinfo = MatchIdCodec.getMatchInfo(matchid,pools,categoryInfo.getCategoryName());
        // Same pool labelling as in the existing-panel branch. A change here must be mirrored
        // there.
        if(!matchinfo.equals("")) {
          if (matchinfo.indexOf("REPECHAGE")>-1 ||
              matchinfo.indexOf("REPSF1")>-1 ||
              matchinfo.indexOf("REPSF2")>-1) {
            int pool = MatchIdCodec.parseSecondaryPool(matchid);
            if (pool < 3) { // repechage
              matchinfo = matchinfo.replace("REPECHAGE","BRONZE MEDAL").replace("REPSF1","BRONZE MEDAL").replace("REPSF2","BRONZE MEDAL");
              usedShortname += " | " +  matchinfo;
            }
            else {
               usedShortname += " | " +  matchinfo;
            }
          } 
          else {
            usedShortname += " | " +  matchinfo;
          }
        }
        MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.setNames(
						akaname,
						aoname,
						usedShortname);

				if (MainFrame.getInstance().getPointPanelLocation() != null) {
					MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeMain()
							.setBounds(
									MainFrame.getInstance()
											.getPointPanelLocation());
				}

				// The maximized state is applied in windowOpened because setting it before the
				// frame is shown may not take effect.
				if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
					MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeMain().addWindowListener(
									new WindowAdapter() {
										public void windowOpened(WindowEvent e) {
											MainFrame.getInstance()
													.getControlPanelJjfs()
													.getAnzeigeMain()
													.setExtendedState(
															JFrame.MAXIMIZED_BOTH);
										}

									});

				}
				// Undecorated can only be changed on a non-displayable frame, hence the hide and
				// dispose before setUndecorated and the show afterwards.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeMain().setVisible(true);
				}

				if (AppSettings.getPpAkaOnRightSide().equals(
						"true")) {
					MainFrame.getInstance().getControlPanelJjfs().changeControlPanelSide();
				}

				// main top to aka
				if (AppSettings.getPpAkaOnRightSideMain().equals(
						"true")) {
					MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(98,"");
				}
				
				// add the scoreboard panel
					new ScoreboardPanel(
						0,MainFrame.getInstance()
						.getControlPanelJjfs()
						.getAnzeigeSmall(),"jjfs");
					
	        // add referee button to the main menu
	        JButton rfbutton = new JButton("Referees");
	        rfbutton.setActionCommand("Referees");
	        rfbutton.setIcon(new ImageIcon("images/referee.gif"));
	        rfbutton.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	            RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance()
	                .getControlPanelJjfs()
	                .getAnzeigeSmall().getMatchid());
	          }

	        });
	        MainFrame
          .getInstance()
          .getControlPanelJjfs()
          .getMainmenu()
          .addButton(rfbutton);
				
			}

			// set country also visible
			if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.setNationAka(CompetitorFactory.nationOf(athleteAka));
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.setNationAo(CompetitorFactory.nationOf(athleteAo));
			} else {
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.setNationAka("");
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.setNationAo("");
				
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.getAnzeigeMain().setAkaText("");
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.getAnzeigeSmall().setAkaText("");
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.getAnzeigeMain().setAoText("");
				MainFrame
				.getInstance()
				.getControlPanelJjfs()
				.getAnzeigeSmall().setAoText("");
			}
			// insert logos if necessary
			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
				// aka logo
				if (clubAka.getClubId() > 0) {
					MainFrame
							.getInstance()
							.getControlPanelJjfs()
							.getAnzeigeMain()
							.setClublogoAka(
									PhotoPaths.clubsPhotoPath() + "/"
									+ clubAka.getClubId() + ".jpg");
					MainFrame
							.getInstance()
							.getControlPanelJjfs()
							.getAnzeigeSmall()
							.setClublogoAka(
									PhotoPaths.clubsPhotoPath() + "/"
									+ clubAka.getClubId() + ".jpg");
				}
				// ao logo
				if (clubAo.getClubId() > 0) {
					MainFrame
							.getInstance()
							.getControlPanelJjfs()
							.getAnzeigeMain()
							.setClublogoAo(
									PhotoPaths.clubsPhotoPath() + "/"
									+ clubAo.getClubId() + ".jpg");
					MainFrame
							.getInstance()
							.getControlPanelJjfs()
							.getAnzeigeSmall()
							.setClublogoAo(
									PhotoPaths.clubsPhotoPath() + "/"
									+ clubAo.getClubId() + ".jpg");
				}
			}

			
			MainFrame.getInstance().getControlPanelJjfs()
			.getAnzeigeMain().toFront();
			// show the selected match
			String oldmatchid = "";
			// The previous match id must be read before setMatchInformation overwrites it, because
			// it decides later whether the timer is reset.
			if (ridr != null) {
				oldmatchid = MainFrame.getInstance().getControlPanelJjfs()
				.getAnzeigeMain().getMatchid();
				MainFrame
						.getInstance()
						.getControlPanelJjfs()
						.updateWriteModePosition(ridr, xAka, yAka, xAo, yAo,
								xrel, yrel);
				MainFrame
						.getInstance()
						.getControlPanelJjfs()
						.setMatchInformation(
								athleteAka.getRegistrationNumber(),
								athleteAo.getRegistrationNumber(),
								matchid);
			} else {
				MainFrame
						.getInstance()
						.getControlPanelJjfs()
						.disableWinnerButtons();
			}

			if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
				MainFrame.getInstance().getControlPanelJjfs()
				.getAcontrol().notifyListeners(113, "");
			}

			// display a qr code of all competitor information
			if (AppSettings.getSetShowQrCodeMatchInfo().equals(
							"true")
							&& ridr != null
							&& matchid!=null
							&& !matchid.equals("")) {

				// The QR image is written as temp/<matchid>.png and stored as the "pplogo"
				// property. The properties are saved before notification 121 so listeners see the
				// new logo.
				String info = MatchLabels.buildMatchInfo(athleteAka,
						nationAka, athleteAo, nationAo, categoryInfo, false);
				MatchLabels.saveTempQr(matchid + ".png", info);
				MainFrame.getInstance().getMasterJjfs().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
				MainFrame.getInstance().getMasterJjfs().saveProps();
				MainFrame.getInstance().getControlPanelJjfs()
				.getAcontrol().notifyListeners(121, "");
			}

			
      // add video review icons if necessary
      if (ridr != null && matchid!=null && !matchid.equals("")) {
        VideoReviewIcons.updateVrIcons(categoryInfo.getCategoryNumber(), athleteAka.getRegistrationNumber(), athleteAo.getRegistrationNumber(),"jjfs",categoryInfo.getCategoryName());
      }
      
			// set match time
			MainFrame.getInstance().getControlPanelJjfs().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getControlPanelJjfs().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			MainFrame.getInstance().getControlPanelJjfs().setOsaekomiTime(AppSettings.getPropertyOrEmpty("pposaekomitime"));
			
		
			// Records 12 as the last point panel type used.
			MainFrame.getInstance().setLastPpUsed(12);

			// The athletes, clubs, nations and category are stored on the master before
			// notification 121 is sent below, so listeners read the current match.
			MainFrame.getInstance().getMasterJjfs().setAth1(athleteAka);
			MainFrame.getInstance().getMasterJjfs().setAth2(athleteAo);
			MainFrame.getInstance().getMasterJjfs().setClub1(clubAka);
			MainFrame.getInstance().getMasterJjfs().setClub2(clubAo);			
			MainFrame.getInstance().getMasterJjfs().setNat1(nationAka);
			MainFrame.getInstance().getMasterJjfs().setNat2(nationAo);
			MainFrame.getInstance().getMasterJjfs().setCat(categoryInfo);
			
			MainFrame.getInstance().getControlPanelJjfs()
			.getAcontrol().notifyListeners(121, "");
	
			// A null previous id or resetlastmatchid forces oldmatchid to "", so any non-empty
			// matchid counts as a new match and restarts the timer below.
			if (oldmatchid==null || resetlastmatchid) {
			   oldmatchid = "";
			}
			// A null matchid is treated as "" so the comparison below cannot throw.
			if (matchid==null) {
			  matchid="";
			}
			// The timer and schedule notifications only fire when the match actually changed, so
			// re-showing the same match keeps the running clock. An empty matchid with a reset
			// previous id does not trigger them.
			if (!matchid.equals(oldmatchid)) {
			// prepare for matchtimer
			String timevalue = AppSettings.getPropertyOrEmpty("matchtime");
			// With no configured matchtime, the clock's current start seconds are re-sent so
			// notification 2 still carries a value.
			if (timevalue.equals("")) {
				timevalue =""+MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getClock().getSecoundsstart();
			}
			MainFrame.getInstance().getControlPanelJjfs()
			.getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
			MainFrame.getInstance().getControlPanelJjfs()
			.getAcontrol().notifyListeners(2, ""+timevalue);
			MainFrame.getInstance().getControlPanelJjfs()
			.getAcontrol().notifyListeners(41, "");
			}

		} catch (Exception ex) {
		}
	}

    /**
     * Shows a match on the point panel, creating the panel on first use. The record argument is
     * used only when it is an IDrawRecord; without one the winner buttons are disabled and no
     * match id is stored. When resetlastmatchid is true, showing the same match id again still
     * resets the clock. Any exception is printed and the update stops where it failed.
     */
    private static void updateSandaDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
        try {
            org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord mitschrift = null;
            if (mitschriftobject != null && mitschriftobject instanceof org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord) {
                mitschrift = (org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord) mitschriftobject;
            }
            Club veraka = new Club();
            Country nataka = new Country();
            Club verao = new Club();
            Country natao = new Country();

            int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // Club and nation are looked up only for registered athletes; otherwise the empty Club
            // and Country created above are kept, so later getClubId() checks see their default.
            if (athaka.getRegistrationNumber() > 0) {
                veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
                nataka = NationDao.findNationById(veraka.getNationId());
            }
            if (athao.getRegistrationNumber() > 0) {
                verao = ClubQueries.findClubByNumber(athao.getClubNumber());
                natao = NationDao.findNationById(verao.getNationId());
            }

            String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
            String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
            // Competitor numbers are prefixed only for non-team categories and only for athletes
            // with a non-empty name.
            if (AppSettings.getShowCompNumbers().equals("true") && (!cat.getTeam().equals("t"))) {
                if (!athaka.getName().equals("")) {
                    akatext = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
                }
                if (!athao.getName().equals("")) {
                    aotext = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
                }
            }
            
            // If both the control panel and its master already exist they are reused and only
            // their texts are refreshed; otherwise a new master and panel are built and registered
            // on the main frame.
            if (MainFrame.getInstance().getControlPanelSanda() != null && MainFrame.getInstance().getMasterSanda() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterSanda().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelSanda().setWindowTitle();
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
                // prefix the category text with the monitor name
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        categorytext = AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
                    }
                }
                // weight check 
                if (athaka.getRegistrationNumber() > 0 && cat.getCategoryNumber() > 0) {
                    athaka.setWeightText(EntryCheckDao.getMeasurement(cat.getCategoryNumber(), athaka.getRegistrationNumber()));
                    athao.setWeightText(EntryCheckDao.getMeasurement(cat.getCategoryNumber(), athao.getRegistrationNumber()));
                    MainFrame.getInstance().getMasterSanda().setWeighta(athaka.getWeightText());
                    MainFrame.getInstance().getMasterSanda().setWeightb(athao.getWeightText());
                } else {
                    MainFrame.getInstance().getMasterSanda().setWeighta("");
                    MainFrame.getInstance().getMasterSanda().setWeightb("");
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) {
                    if (matchroundinfo.indexOf("REPECHAGE") > -1 || matchroundinfo.indexOf("REPSF1") > -1 || matchroundinfo.indexOf("REPSF2") > -1) {
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        // Repechage and semi-final repechage rounds are shown as bronze medal
                        // matches only when the secondary pool value is below 3; otherwise the
                        // round text is shown unchanged.
                        if (fieldpos < 3) {
                            categorytext = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext = categorytext + " | " + matchroundinfo;
                        }
                    } else {
                        categorytext = categorytext + " | " + matchroundinfo;
                    }
                }
                // panel is already open 
                MainFrame.getInstance().getControlPanelSanda().setNames(akatextshow, aotextshow, categorytext);
                if (!MainFrame.getInstance().getControlPanelSanda().isVisible()) {
                    MainFrame.getInstance().getControlPanelSanda().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelSanda().setVisible(true);
                }
                MainFrame.getInstance().getControlPanelSanda().repaint();
            } else {
                // A new master needs the sport 15 win types only when a record object was passed;
                // they are cached in the main frame's map so the lookup runs once.
                org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster anzmastersanda = new org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getWebServer(), AppConstants.HTTP_PORT, MainFrame.getInstance().getLicenseContent());
                // A failure to load win types is ignored so the panel still opens without them.
                try {
                    if (mitschrift != null) {
                        if (!MainFrame.getInstance().getWinTypes().containsKey(15)) {
                            MainFrame.getInstance().getWinTypes().put(15, WinTypeDao.getWinTypesForSport(15));
                        }
                        anzmastersanda.setWintypes(buildWinTypes(15));
                    }
                } catch (java.lang.Exception e) {
                    // ignore...
                }
                org.belrerio.setppsanda.anzeige.AnzeigeControlPanel acpanelsanda = new org.belrerio.setppsanda.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
                MainFrame.getInstance().setAnzMasterSanda(anzmastersanda);
                MainFrame.getInstance().setAnzControlPanelSanda(acpanelsanda);
                // From here on the main frame getters return the master and panel registered just
                // above.
                MainFrame.getInstance().getMasterSanda().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelSanda().setWindowTitle();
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
                // prefix the category text with the monitor name
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        categorytext = AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
                    }
                }
                // weight check 
                if (athaka.getRegistrationNumber() > 0 && cat.getCategoryNumber() > 0) {
                    athaka.setWeightText(EntryCheckDao.getMeasurement(cat.getCategoryNumber(), athaka.getRegistrationNumber()));
                    athao.setWeightText(EntryCheckDao.getMeasurement(cat.getCategoryNumber(), athao.getRegistrationNumber()));
                    MainFrame.getInstance().getMasterSanda().setWeighta(athaka.getWeightText());
                    MainFrame.getInstance().getMasterSanda().setWeightb(athao.getWeightText());
                } else {
                    MainFrame.getInstance().getMasterSanda().setWeighta("");
                    MainFrame.getInstance().getMasterSanda().setWeightb("");
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) {
                    if (matchroundinfo.indexOf("REPECHAGE") > -1 || matchroundinfo.indexOf("REPSF1") > -1 || matchroundinfo.indexOf("REPSF2") > -1) {
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext = categorytext + " | " + matchroundinfo;
                        }
                    } else {
                        categorytext = categorytext + " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelSanda().setNames(akatextshow, aotextshow, categorytext);
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                // keep the window maximized once it opens
                if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
                    // The listener applies the maximized state once the window has opened.
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
                        }
                    });
                }                
                // Undecorated can only be set on a frame that is not displayable, so the frame is
                // hidden and disposed first, then shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setVisible(false);     
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().dispose();                    
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setUndecorated(true);     
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setVisible(true); 
                }
                // The side swap is applied only when the panel is created, so a reused panel keeps
                // its current layout.
                if (AppSettings.getPpAkaOnRightSide().equals("true")) {
                    MainFrame.getInstance().getControlPanelSanda().changeControlPanelSide();
                }
                if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
                    MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(98, "");
                }
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall(), "sanda");
                JButton breferee = new JButton("Referees");
                breferee.setActionCommand("Referees");
                breferee.setIcon(new ImageIcon("images/referee.gif"));
                breferee.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid());
                    }
                });
                MainFrame.getInstance().getControlPanelSanda().getMainmenu().addButton(breferee);
            }

            // Nations are shown only when neither the point panel nor the general views hide them;
            // otherwise the side texts of both displays are cleared as well.
            if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
                MainFrame.getInstance().getControlPanelSanda().setNationAka(CompetitorFactory.nationOf(athaka));
                MainFrame.getInstance().getControlPanelSanda().setNationAo(CompetitorFactory.nationOf(athao));
            } else {
                MainFrame.getInstance().getControlPanelSanda().setNationAka("");
                MainFrame.getInstance().getControlPanelSanda().setNationAo("");
                MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().setAoText("");
            }
            // Club logos are set only for clubs with a positive id, built as the clubs photo path
            // plus "/<id>.jpg", for example ".../42.jpg".
            if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
                if (veraka.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
                }
                if (verao.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
                    MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
                }
            }
            MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().toFront();
            String oldmatchid = "";
            // The previous match id is read before setMatchInformation overwrites it, otherwise
            // the change test below would always see the new id.
            if (mitschrift != null) {
                oldmatchid = MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelSanda().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
                MainFrame.getInstance().getControlPanelSanda().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
            } else {
                MainFrame.getInstance().getControlPanelSanda().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(113, "");
            }
            // The QR image is written only for a real match with a non-empty id, because the file
            // name is derived from the id; the display properties are saved so the logo path
            // survives.
            if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null && matchid != null && !matchid.equals("")) {
                String matchinfo = MatchLabels.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
                MatchLabels.saveTempQr(matchid + ".png", matchinfo);
                MainFrame.getInstance().getMasterSanda().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
                MainFrame.getInstance().getMasterSanda().saveProps();
                MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(150, "");
            }
            MainFrame.getInstance().getControlPanelSanda().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelSanda().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
            // Marks point panel 13 as the last one used.
            MainFrame.getInstance().setLastPpUsed(13);

            // The master holds the athletes, clubs, nations and category before the 150
            // notification so listeners read the current match data.
            MainFrame.getInstance().getMasterSanda().setAth1(athaka);
            MainFrame.getInstance().getMasterSanda().setAth2(athao);
            MainFrame.getInstance().getMasterSanda().setClub1(veraka);
            MainFrame.getInstance().getMasterSanda().setClub2(verao);
            MainFrame.getInstance().getMasterSanda().setNat1(nataka);
            MainFrame.getInstance().getMasterSanda().setNat2(natao);
            MainFrame.getInstance().getMasterSanda().setCat(cat);
            MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(150, "");

            // Clearing oldmatchid makes the comparison below differ for any non-empty match id, so
            // the clock, round and schedule notifications fire even when the same match is shown
            // again; a null from the panel is treated the same way.
            if (oldmatchid == null || resetlastmatchid) {
                oldmatchid = "";
            }
            // A null match id becomes "" so equals() below cannot throw; with both ids empty no
            // reset notifications are sent.
            if (matchid == null) {
                matchid = ""; 
            }
            // a different match is shown now
            if (!matchid.equals(oldmatchid)) {
                String matchtime = AppSettings.getPropertyOrEmpty("matchtime");
                if (matchtime.equals("")) {
                    matchtime = "" + MainFrame.getInstance().getControlPanelSanda().getAnzeigeMain().getClock().getSecoundsstart();
                }
                MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(2, "" + matchtime);
                MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(41, "");
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }        
    }

	// Fills the contact-jj scoreboard with athlete, club and category texts and shows it
	private static void updateContactJjDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject,
			Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, org.belrerio.set.model2.CompetitionSettings catevent, boolean resetlastmatchid) {
		try {
			org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord mitschrift  = null;
			if (mitschriftobject!=null && mitschriftobject instanceof org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord) mitschrift = (org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord)mitschriftobject;
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club();
			Country natao = new Country();

			int poolscount = ResultQueries2.countPools(cat,EventData.getInstance().getNumber());


			// Club and nation are looked up only for athletes with a positive id. Otherwise the
			// empty Club and Country created above remain, and the logo checks further down skip
			// that side.
			if (athaka.getId() > 0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubId());
				nataka = NationDao.findNationById(veraka.getNationId());
			}
			if (athao.getId() > 0) {
				verao = ClubQueries.findClubByNumber(athao.getClubId());
				natao = NationDao.findNationById(verao.getNationId());
			}

			String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
			
			// Competitor numbers are prefixed only when the setting is on and the category type is
			// not "t". An athlete with an empty external id gets no prefix.
			if (AppSettings.showCompetitorNumbers().equals("true") && !cat.getType().equals("t")) {
				if (!athaka.getExternalId().equals(""))  akatext = CompetitorNumberCache.lookupNumber(athaka.getExternalId())+" "+akatext;
				if (!athao.getExternalId().equals(""))  aotext =  CompetitorNumberCache.lookupNumber(athao.getExternalId())+" "+aotext;
			}
			
			// If a scoreboard panel and master already exist, they are reused and only their texts
			// are refreshed. Otherwise the else branch builds them once and registers them on
			// MainFrame, so later calls take this branch.
			if (MainFrame.getInstance().getControlPanelContactjj()!=null && MainFrame.getInstance().getMasterContactjj()!=null) {
				MainFrame.getInstance().getLogger().info("point panel is not null");
				MainFrame.getInstance().getMasterContactjj().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelContactjj().setWindowTitle();
				String categorytext = cat.getName();
			// A non-empty display name from the competition settings takes precedence over the
			// category name.
			if (catevent.getDisplayName()!=null && !catevent.getDisplayName().equals(""))
				categorytext = catevent.getDisplayName();
			
				String akatextshow = akatext;
				String aotextshow = aotext;
				// Hiding names blanks only the texts sent to the panel. akatext and aotext
				// themselves stay unchanged.
				if (AppSettings.hideNames().equals("true")) {
					akatextshow = "";
					aotextshow = "";
				}
				if (AppSettings.hideCategory().equals("true")) categorytext = "";
				if (AppSettings.showTitlePrefix().equals("true")) {
					// With the category hidden, the title prefix replaces the category text
					// entirely. Otherwise it is joined as "prefix - category".
					if (AppSettings.hideCategory().equals("true")) categorytext =  AppSettings.getTitlePrefix();
					else categorytext =  AppSettings.getTitlePrefix()+" - "+categorytext;
	  		}
				
				// The round info is appended after " | " only when the decoded text is non-empty.
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid,poolscount,cat.getName()); 
				
					if (!matchroundinfo.equals("")) {
						 
							if (matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1) {
								 
								int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
								
								// Repechage rounds are relabelled as bronze medal matches only
								// when the secondary pool parsed from the match id is below 3.
								// Other repechage rounds keep their original label.
								if (fieldpos<3)
								matchroundinfo=matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
								categorytext = categorytext+" | "+matchroundinfo;
							} else
							categorytext = categorytext+" | "+matchroundinfo;
							
							
						}
				
				MainFrame.getInstance().getControlPanelContactjj().setNames(akatextshow,aotextshow, categorytext);

				if (!MainFrame.getInstance().getControlPanelContactjj().isVisible()) {
					MainFrame.getInstance().getControlPanelContactjj().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelContactjj().setVisible(true);
				}
				MainFrame.getInstance().getControlPanelContactjj().repaint();
			} else {

					org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster anzmastercontactjj = new org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(),
							MainFrame.getInstance().getLicenseContent());
					// Siegarten für die Mitschrift übergeben
					try {
						if (mitschrift != null) {
							// Win types for sport 10 are loaded from the database only on first
							// use and then cached in the MainFrame map, before buildWinTypes reads
							// them. Any failure here is ignored, and the master is created without
							// win types.
							if (!MainFrame.getInstance().getWinTypes().containsKey(10)) {
								MainFrame.getInstance().getWinTypes().put(10, WinTypeDao.getWinTypesForSport(10));
							}
							anzmastercontactjj.setWintypes(buildWinTypes(10));
						}
					} catch (Exception e) { }
					org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel acpanelcontactjj = new org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
					MainFrame.getInstance().setAnzMasterContactjj(anzmastercontactjj);
					MainFrame.getInstance().setAnzControlPanelContactjj(acpanelcontactjj);
					MainFrame.getInstance().getMasterContactjj().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
					MainFrame.getInstance().getControlPanelContactjj().setWindowTitle();
					String categorytext = cat.getName();
					if (catevent.getDisplayName()!=null && !catevent.getDisplayName().equals(""))
						categorytext = catevent.getDisplayName();
					
						String akatextshow = akatext;
						String aotextshow = aotext;
						if (AppSettings.hideNames().equals("true")) {
							akatextshow = "";
							aotextshow = "";
						}
						if (AppSettings.hideCategory().equals("true")) categorytext = "";
			
						if (AppSettings.showTitlePrefix().equals("true")) {
							if (AppSettings.hideCategory().equals("true")) categorytext =  AppSettings.getTitlePrefix();
							else categorytext =  AppSettings.getTitlePrefix()+" - "+categorytext;
			  		}
						
						String matchroundinfo = MatchIdCodec.getMatchInfo(matchid,poolscount,cat.getName()); 
						
							if (!matchroundinfo.equals("")) {
								 
									if (matchroundinfo.indexOf("REPECHAGE")>-1 || matchroundinfo.indexOf("REPSF1")>-1 || matchroundinfo.indexOf("REPSF2")>-1) {
										 
										int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
										
										if (fieldpos<3)
										matchroundinfo=matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
										categorytext = categorytext+" | "+matchroundinfo;
									} else
									categorytext = categorytext+" | "+matchroundinfo;
									
									
								}
						
						MainFrame.getInstance().getControlPanelContactjj().setNames(akatextshow,aotextshow, categorytext);
			
					if (MainFrame.getInstance().getPointPanelLocation()!=null) MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
					// The maximized state is applied in windowOpened rather than right away, so it
					// takes effect once the frame is actually open.
					if (MainFrame.getInstance().getPointPanelState()==JFrame.MAXIMIZED_BOTH) {
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().addWindowListener(new WindowAdapter() {
							
							@Override
							public void windowOpened(WindowEvent e) {
								MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
							}
						});
					}
					// Swing only allows setUndecorated on a frame that is not displayable. The
					// frame is hidden and disposed first, then shown again without decorations.
					if (MainFrame.getInstance().isPointPanelUndecorated()) {
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setVisible(false);
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().dispose();
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setUndecorated(true);
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setVisible(true);
					}
					if (AppSettings.controlPanelOnOtherSide().equals("true")) {
						MainFrame.getInstance().getControlPanelContactjj().changeControlPanelSide();
					}
					if (AppSettings.notifyAtStartup().equals("true")) {
						MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(98,"");						
					}
					
					new ScoreboardPanel(0,MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall(),"contactjj");
					
					JButton breferee = new JButton("Referees");
					breferee.setActionCommand("Referees");
					breferee.setIcon(new ImageIcon("images/referee.gif"));
					breferee.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid());
						}
						
					});
				MainFrame.getInstance().getControlPanelContactjj().getMainmenu().addButton(breferee);
			}
			
			// Nations are shown only when neither nations nor aka/ao texts are hidden. Otherwise
			// the nation fields and the aka/ao texts are cleared on both the main and the small
			// display.
			if (AppSettings.hideNations().equals("false") && AppSettings.hideAkaAoTexts().equals("false")) {
				MainFrame.getInstance().getControlPanelContactjj().setNationAka(CompetitorFactory.nationOf(athaka));
				MainFrame.getInstance().getControlPanelContactjj().setNationAo(CompetitorFactory.nationOf(athao));
		  	} else {
			  	MainFrame.getInstance().getControlPanelContactjj().setNationAka("");
			  	MainFrame.getInstance().getControlPanelContactjj().setNationAo("");
			  	MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setAkaText("");
			  	MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().setAkaText("");
			  	MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setAoText("");
			  	MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().setAoText("");
		  	} 
			 
			// Club logos are expected as "<club id>.jpg" in the clubs photo directory and are set
			// on both displays.
			if (AppSettings.hideClubs().equals("false") && AppSettings.showClubLogos().equals("true")) {
			if (veraka.getId() > 0) {
		  		MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath()+ "/" + veraka.getId()+".jpg");
		  		MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath()+ "/" + veraka.getId()+".jpg");
		  	}
			if (verao.getId() > 0) {
		  		MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath()+ "/" + verao.getId()+".jpg");
		  		MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath()+ "/" + verao.getId()+".jpg");
	  		}
			}
		 	
		  	 MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().toFront();
  
			  
		 	String oldmatchid = "";
		 	 
		 	// Without a draw record the winner buttons are disabled, and no write-mode position or
		 	// match information is set.
		 	if (mitschrift != null) {
		 		// The previous match id must be read before setMatchInformation below stores the
		 		// new one. Otherwise the comparison further down would always see them as equal.
		 		oldmatchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getMatchid();

			 	MainFrame.getInstance().getControlPanelContactjj().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
			 	MainFrame.getInstance().getControlPanelContactjj().setMatchInformation(athaka.getId(), athao.getId(), matchid);
			} else MainFrame.getInstance().getControlPanelContactjj().disableWinnerButtons();

		   // Notification 113 is sent only when the database mode is not "integrated".
		   if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
		    	MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(113,"");
		    }

		    if (AppSettings.showMatchQrCode().equals("true") && mitschrift!=null) {

				// The QR image is written as "<matchid>.png" and registered as pplogo under temp/.
				// The display properties are then saved before notification 150 is sent.
				if (matchid!=null && !matchid.equals("")) {
			 		String matchinfo = MatchLabels.buildMatchInfo(athaka,nataka,athao,natao,cat,false);
			 		MatchLabels.saveTempQr(matchid+".png",matchinfo);
					MainFrame.getInstance().getMasterContactjj().getAnzeigeprops().setProperty("pplogo", "temp/"+matchid+".png");
					MainFrame.getInstance().getMasterContactjj().saveProps();
		
					MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(150,"");
				}
			}
			
			if (mitschrift!=null && matchid!=null && !matchid.equals(""))
				VideoReviewIcons.updateVrIcons(cat.getId(), athaka.getId(), athao.getId(), "contactjj",cat.getName());
 
			MainFrame.getInstance().getControlPanelContactjj().setMatchtime(AppSettings.getValue("matchtime"));
	
			MainFrame.getInstance().getControlPanelContactjj().setRounds(AppSettings.getValue("ppnumberofrounds"));

			// The master keeps the athletes, clubs, nations and category of the current match for
			// later use by the display.
			MainFrame.getInstance().setLastPpUsed(14);
			MainFrame.getInstance().getMasterContactjj().setAth1(athaka);
			MainFrame.getInstance().getMasterContactjj().setAth2(athao);
			MainFrame.getInstance().getMasterContactjj().setClub1(veraka);
			MainFrame.getInstance().getMasterContactjj().setClub2(verao);
			MainFrame.getInstance().getMasterContactjj().setNat1(nataka);
			MainFrame.getInstance().getMasterContactjj().setNat2(natao);
			MainFrame.getInstance().getMasterContactjj().setCat(cat);

			MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(150,"");
			
			
			// A reset request or a missing previous id is treated as "", so any non-empty matchid
			// counts as a new match. The clock and schedule notifications below then fire even
			// when the same match is shown again.
			if (oldmatchid==null || resetlastmatchid) oldmatchid="";
			if (matchid==null) matchid="";
			// Only a change of match resets the display. It sends 44 with NOSCHEDULEUPDATE, then 2
			// with the match time, then 41. When mitschrift is null, oldmatchid stays "", so every
			// non-empty matchid takes this path.
			if (!matchid.equals(oldmatchid)) {

				String matchtime = AppSettings.getValue("matchtime");
				// An empty matchtime setting falls back to the start seconds of the main display's
				// clock, so notification 2 always carries a number.
				if (matchtime.equals(""))  matchtime = ""+MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getClock().getSecoundsstart();
				MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(44,"NOSCHEDULEUPDATE");
				MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(2,""+matchtime);
				MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(41,"");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}
        
    /**
     * Shows a bout on the boxing scoreboard. If no control panel and display master exist yet,
     * both are created first; after that the shared display state is refreshed. Every exception is
     * caught and printed, so a failure stops the update partway and leaves the display only partly
     * refreshed.
     */
    private static void updateBoxingDisplay(Athlete fightader1, Athlete fightader2, CategoryInfo wettk, Object markierungAndRecord, Integer pos1x,Integer pos1y,Integer pos2x,Integer pos2y,Integer pos3x,Integer pos3y, String matchid, CompetitionSettings tt_eve, boolean clear){
        try{  
            // Stays null unless the record is an IDrawRecord. When null, the winner buttons are
            // disabled and no write-mode position, image export, match log or lastMatch lookup
            // happens.
            org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord daddy=null;
            if ((markierungAndRecord!=null)&&(markierungAndRecord instanceof org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord)){
                daddy=(org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord) markierungAndRecord;
            }
            String akaStr=""; String aoStr="";
            Club aka_c=new Club(); Country aka_n=new Country();
            Club ao_c=new Club(); Country ao_n=new Country();
            int csize2=PoolQueries.countPools(wettk, EventData.getInstance().getTournamentId());
            // An id of 0 or less leaves the empty Club and Nation from above. Label composition,
            // logos and the display master still get objects that are not null.
            if(fightader1.getId()>0){aka_c=ClubQueries.findClubByNumber(fightader1.getClubId()); aka_n=NationDao.findNationById(aka_c.getNationId()); }
            if(fightader2.getId()>0){ao_c=ClubQueries.findClubByNumber(fightader2.getClubId()); ao_n=NationDao.findNationById(ao_c.getNationId());}
            akaStr=ScoreboardLabels.buildAthleteLabel(fightader1,"\n", aka_c, aka_n, wettk);
            aoStr=ScoreboardLabels.buildAthleteLabel(fightader2,"\n", ao_c, ao_n, wettk);
            // Tags are never prefixed for categories of type "t". A tag that is null throws here
            // and aborts the whole update.
            if ((AppSettings.getShowTags().equals("true")&&(!wettk.getType().equals("t")))){
                if (!(fightader1.getName().equals(""))){
                    akaStr=CompetitorNumberCache.lookupNumber(fightader1.getName())+" "+akaStr;
                }
                if (!(fightader2.getName().equals(""))){
                    aoStr=CompetitorNumberCache.lookupNumber(fightader2.getName())+" "+aoStr;
                }                
            }
            // Existing panel path. The block that follows matches the creation branch below step
            // for step, so a change to how names or event titles are built must be made in both
            // places.
            if ((MainFrame.getInstance().getControlPanelBoxing()!=null)&&(MainFrame.getInstance().getMasterBoxing()!=null)){
                MainFrame.getInstance().getLogger().info("point panel is not null");
                    MainFrame.getInstance().getMasterBoxing().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                    MainFrame.getInstance().getControlPanelBoxing().setWindowTitle();
                    String event_name=wettk.getName();
                    if ((tt_eve.getDisplayName()!=null)&&(!tt_eve.getDisplayName().equals(""))){
                        event_name=tt_eve.getDisplayName();
                    }
                    if(AppSettings.getHideNames().equals("true")){
                        akaStr=""; aoStr="";
                    }
                    if (AppSettings.getHideCategory().equals("true")){
                        event_name="";
                    }
                    // When both the event-name and hide-category settings are on, only the event
                    // name is shown. Otherwise it is prefixed, as in "Open Cup - Men -60kg".
                    if (AppSettings.getShowEventName().equals("true")){
                        if (AppSettings.getHideCategory().equals("true")){
                            event_name=AppSettings.getEventName();
                        }else{
                            event_name=AppSettings.getEventName()+" - "+event_name;
                        }
                    }
                    String mboxline=MatchIdCodec.getMatchInfo(matchid, csize2, wettk.getName());
                    if (!mboxline.equals("")){
                        // repechage bouts on the first two field positions are shown as bronze medal bouts
                        if ((mboxline.indexOf("REPECHAGE")>-1)||(mboxline.indexOf("REPSF1")>-1)||(mboxline.indexOf("REPSF2")>-1)){
                            int fight=MatchIdCodec.parseSecondaryPool(matchid);
                            // Only field positions 1 and 2, and anything lower, get the bronze
                            // relabel. The other two branches append the same text unchanged, so
                            // only the label differs.
                            if (fight<3){
                                mboxline=mboxline.replace("REPECHAGE", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF1", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF2", "BRONZE MEDAL");
                                event_name = event_name +" | " + mboxline;
                            }else{
                                event_name = event_name +" | " + mboxline;
                            }
                        }else{
                            event_name = event_name +" | " + mboxline;
                        }
                    }
                    MainFrame.getInstance().getControlPanelBoxing().setNames(akaStr, aoStr,event_name);
                    // A hidden panel activates its main display before it is made visible.
                    if (MainFrame.getInstance().getControlPanelBoxing().isVisible()==false){
                        MainFrame.getInstance().getControlPanelBoxing().acitvateAnzeigeMain();
                        MainFrame.getInstance().getControlPanelBoxing().setVisible(true);
                    }
                    MainFrame.getInstance().getControlPanelBoxing().repaint();
            }else{
                // Creation path. The display master and control panel made here are stored in
                // AppContext, so later calls take the branch above.
                org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster anmain=new org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getWebServer(), AppConstants.HTTP_PORT, MainFrame.getInstance().getLicenseContent());

                try{
                   if (daddy!=null){
                    // Win types for key 11 are loaded once and cached. Any failure is ignored and
                    // leaves the master without win types.
                    if (!MainFrame.getInstance().getWinTypes().containsKey(11)){
                        MainFrame.getInstance().getWinTypes().put(11,WinTypeDao.getWinTypesForSport(11));
                    }
                    anmain.setWintypes(buildWinTypes(11));
                   }
                }catch(Exception ex1){
                    //it was not possible to set the win-types
                }
                org.belrerio.setppboxing.anzeige.AnzeigeControlPanel cpanboxing=new org.belrerio.setppboxing.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());

                // This must come before the steps below, since they all read the panel and master
                // back through AppContext.
                MainFrame.getInstance().setAnzMasterBoxing(anmain);
                MainFrame.getInstance().setAnzControlPanelBoxing(cpanboxing);

                    MainFrame.getInstance().getMasterBoxing().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                    MainFrame.getInstance().getControlPanelBoxing().setWindowTitle();
                    String event_name=wettk.getName();
                    if ((tt_eve.getDisplayName()!=null)&&(!tt_eve.getDisplayName().equals(""))){
                        event_name=tt_eve.getDisplayName();
                    }
                    if(AppSettings.getHideNames().equals("true")){
                        akaStr=""; aoStr="";
                    }
                    if (AppSettings.getHideCategory().equals("true")){
                        event_name="";
                    }
                    if (AppSettings.getShowEventName().equals("true")){
                        if (AppSettings.getHideCategory().equals("true")){
                            event_name=AppSettings.getEventName();
                        }else{
                            event_name=AppSettings.getEventName()+" - "+event_name;
                        }
                    }
                    String mboxline=MatchIdCodec.getMatchInfo(matchid, csize2, wettk.getName());
                    if (!mboxline.equals("")){
                        // repechage bouts on the first two field positions are shown as bronze medal bouts
                        if ((mboxline.indexOf("REPECHAGE")>-1)||(mboxline.indexOf("REPSF1")>-1)||(mboxline.indexOf("REPSF2")>-1)){
                            int fight=MatchIdCodec.parseSecondaryPool(matchid);
                            if (fight<3){
                                mboxline=mboxline.replace("REPECHAGE", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF1", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF2", "BRONZE MEDAL");
                                event_name = event_name +" | " + mboxline;
                            }else{
                                event_name = event_name +" | " + mboxline;
                            }
                        }else{
                            event_name = event_name +" | " + mboxline;
                        }
                    }
                    MainFrame.getInstance().getControlPanelBoxing().setNames(akaStr, aoStr,event_name);
                    if (MainFrame.getInstance().getPointPanelLocation()!=null){
                        MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                    }
                    if (MainFrame.getInstance().getPointPanelState()==javax.swing.JFrame.MAXIMIZED_BOTH){
                        MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().addWindowListener(new java.awt.event.WindowAdapter() {
                            @Override
                            public void windowOpened(WindowEvent e) {
                                MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
                            }
                        });
                    }
                // The window is disposed first because Swing rejects setUndecorated on a
                // displayable frame. After that it is shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()){
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setVisible(true);
                }
                if (AppSettings.getSwapControlPanel().equals("true")){
                    MainFrame.getInstance().getControlPanelBoxing().changeControlPanelSide();
                }
                if (AppSettings.getNotifyOnOpen().equals("true")){
                    MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(98, "");
                }
                // The ScoreboardPanel is built for its effect on the small display. The reference
                // is not kept.
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall(),"boxing");
                JButton startRefereesButton=new JButton("Referee/Judge");
                startRefereesButton.setActionCommand("Referees");
                startRefereesButton.setIcon(new ImageIcon("images/referee.gif"));
                // The referee dialog reads the match id from the small display when clicked, not
                // the id passed to this call.
                startRefereesButton.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid());
                    }
                });
                MainFrame.getInstance().getControlPanelBoxing().getMainmenu().addButton(startRefereesButton);
            }
            // Nations are shown only when both hide settings are exactly "false". Any other value
            // clears nation and corner texts on both displays.
            if (AppSettings.getHideNations().equals("false")&&(AppSettings.getHideCornerTexts().equals("false"))){
                MainFrame.getInstance().getControlPanelBoxing().setNationAka(CompetitorFactory.nationOf(fightader1));
                MainFrame.getInstance().getControlPanelBoxing().setNationAo(CompetitorFactory.nationOf(fightader2));
            }else{
                MainFrame.getInstance().getControlPanelBoxing().setNationAka("");
                MainFrame.getInstance().getControlPanelBoxing().setNationAo("");
                MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().setAoText("");
            }
            if (AppSettings.getHideClubs().equals("false")&&(AppSettings.getShowClubLogos().equals("true"))){
                if(aka_c.getId()>0){
                    // The logo path is built as <club logo dir>/<club id>.jpg, for example
                    // ".../42.jpg". Clubs without an id keep whatever logo was set before.
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath()+"/"+aka_c.getId()+".jpg");
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath()+"/"+aka_c.getId()+".jpg");
                }
                if(ao_c.getId()>0){
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath()+"/"+ao_c.getId()+".jpg");
                    MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath()+"/"+ao_c.getId()+".jpg");
                }                
            }
            MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().toFront();
            String lastMatch="";
            if ((daddy!=null)){
                // The previous match id is read before setMatchInformation replaces it. That lets
                // the check below detect a change of match.
                lastMatch=MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelBoxing().updateWriteModePosition(daddy,pos1x,pos1y,pos2x,pos2y,pos3x,pos3y);
                MainFrame.getInstance().getControlPanelBoxing().setMatchInformation(fightader1.getId(),fightader2.getId(),matchid);
            }else{
                MainFrame.getInstance().getControlPanelBoxing().disableWinnerButtons();
            }
            if (MainFrame.getInstance().getDbMode().equals("integrated") == false){
                MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(113,"");
            }
            // The exported image is written as <matchid>.png and referenced as
            // "temp/<matchid>.png" in the display properties. The properties are then saved and
            // listeners notified.
            if (AppSettings.getExportMatchImage().equals("true") && daddy!=null && matchid!=null && !(matchid.equals(""))){
                    String pptext=MatchLabels.buildMatchInfo(fightader1, aka_n, fightader2, ao_n, wettk, false);
                    MatchLabels.saveTempQr(matchid+".png",pptext);
                    MainFrame.getInstance().getMasterBoxing().getAnzeigeprops().setProperty("pplogo", "temp/"+matchid+".png");
                    MainFrame.getInstance().getMasterBoxing().saveProps();
                    MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(150,"");
            }
            if ((daddy!=null)&&(matchid!=null)&&(!matchid.equals(""))){
                    VideoReviewIcons.updateVrIcons(wettk.getId(), fightader1.getId(), fightader2.getId(), "boxing", wettk.getName());
            }
            MainFrame.getInstance().getControlPanelBoxing().setMatchtime(AppSettings.get("matchtime"));
            MainFrame.getInstance().getControlPanelBoxing().setRounds(AppSettings.get("ppnumberofrounds"));
            MainFrame.getInstance().setLastPpUsed(15);
            MainFrame.getInstance().getMasterBoxing().setAth1(fightader1);
            MainFrame.getInstance().getMasterBoxing().setAth2(fightader2);
            MainFrame.getInstance().getMasterBoxing().setClub1(aka_c);
            MainFrame.getInstance().getMasterBoxing().setClub2(ao_c);
            MainFrame.getInstance().getMasterBoxing().setNat1(aka_n);
            MainFrame.getInstance().getMasterBoxing().setNat2(ao_n);
            MainFrame.getInstance().getMasterBoxing().setCat(wettk);
            MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(150,"");
            // When clear is true, the comparison below always sees a different match, unless
            // matchid is empty.
            if (lastMatch==null||(clear==true)){ lastMatch="";}
            if (matchid==null) matchid="";
            // a different match resets the clock and the schedule view
            if(!matchid.equals(lastMatch)){
                String time=AppSettings.get("matchtime");
                if (time.equals("")){
                    time=""+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeMain().getClock().getSecoundsstart();
                }
                MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(44,"NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(2,""+time);
                MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(41,"");
            }
            try{  
                // Failures here, for example a null club name, are swallowed. The previous club
                // strings then stay in place.
                MainFrame.getInstance().getMasterBoxing().setClub1str(Club.extractClubShortName(aka_c.getName()).toUpperCase());
                MainFrame.getInstance().getMasterBoxing().setClub2str(Club.extractClubShortName(ao_c.getName()).toUpperCase());
            }catch(Exception ex1){               
            }
            // Referee lists are cleared on every call, so a match without referees shows none
            // rather than the last match's.
            MainFrame.getInstance().getMasterBoxing().getRefcodes().clear(); MainFrame.getInstance().getMasterBoxing().getRefnames().clear();MainFrame.getInstance().getMasterBoxing().getRefclubs().clear();

            java.util.ArrayList<RefereeMatch> matchrefs=RefereeDao.loadMatchesWithDetails(matchid);
            if (matchrefs.size()>0){
                for (int i=0;i<matchrefs.size();i++){
                    MainFrame.getInstance().getMasterBoxing().getRefcodes().add(matchrefs.get(i).getCountryCode().toUpperCase());
                    // Spaces inside first and last names become underscores. The single space
                    // between them then marks the split, as in "Anna_Maria Smith".
                    String refname=""+matchrefs.get(i).getFirstName().replace(" ", "_")+" "+matchrefs.get(i).getLastName().replace(" ", "_");
                    MainFrame.getInstance().getMasterBoxing().getRefnames().add(NameCleaner.cleanSpacedName(refname).trim().toUpperCase());
                    try{
                        // the club is the text inside the parentheses
                        MainFrame.getInstance().getMasterBoxing().getRefclubs().add(NameCleaner.cleanSpacedName(matchrefs.get(i).getClub().substring(matchrefs.get(i).getClub().indexOf("(")+1,matchrefs.get(i).getClub().indexOf(")")).trim()).toUpperCase());
                    }catch(Exception ex2){
                    }
                }
                matchrefs.clear();
            }
            return;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

  /**
   * Pushes one match onto the sambo point panel, building the panel on first use. A null or
   * non-IDrawRecord mitschriftobject means display-only mode: winner buttons are disabled, the
   * write position and match information are not set, and the QR code and video review icons are
   * skipped.
   */
  private static void updateSamboDisplay(
          Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay,
          Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid)
  {
     try {

        org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord mitschrift = null;
        if (mitschriftobject != null && (mitschriftobject instanceof org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord)) {
           mitschrift = (org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord) mitschriftobject;
        }

        Club veraka = new Club();
        Country nataka = new Country();
        Club verao = new Club();
        Country natao = new Country();

        int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

        // Registration number 0 or less marks an empty slot. The club and nation then stay as
        // blank new objects, and their club id is checked again before a logo is set.
        if (athaka.getRegistrationNumber()>0) {
           veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
           nataka = NationDao.findNationById(veraka.getNationId());
        }

        if (athao.getRegistrationNumber() > 0) {
           verao = ClubQueries.findClubByNumber(athao.getClubNumber());
           natao = NationDao.findNationById(verao.getNationId());
        }

        String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
        String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);

        // Team categories ("t") never get a competitor number prefix.
        if (  org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true") && !cat.getTeam().equals("t")) {
           if (!athaka.getName().equals("")) {
              akatext = org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
           }

           if (!athao.getName().equals("")) {
              aotext =  org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
           }

        }

        if (  MainFrame.getInstance().getControlPanelSambo() != null &&  MainFrame.getInstance().getMasterSambo() != null) {

           MainFrame.getInstance().getLogger().info("point panel is not null");

           //sambo
           MainFrame.getInstance().getMasterSambo().setTemplicensecontent( MainFrame.getInstance().getLicenseContent());

           MainFrame.getInstance().getControlPanelSambo().setWindowTitle();


           String categorytext = cat.getCategoryName();


           if (catevent.getShortName() != null) {
              if (!catevent.getShortName().equals("")) {
                 categorytext = catevent.getShortName();
              }
           }

           String akatextshow = akatext;
           String aotextshow = aotext;
           if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {
              akatextshow = "";
              aotextshow = "";
           }

           if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
              categorytext = "";
           }

           // The tatami name is added after the category may have been cleared. With the category
           // hidden, only the monitor name is shown. Otherwise it is placed in front, as "monitor
           // - category".
           if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
              if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
              }  else {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced() + " - " + categorytext;
              }
           }

           String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());

           // Repechage rounds are looked for by substring. With a secondary pool of 1 or 2,
           // REPECHAGE, REPSF1 and REPSF2 are all shown as BRONZE MEDAL. From position 3 on, the
           // round text is shown unchanged. For example, "REPSF1" at position 2 becomes "BRONZE
           // MEDAL".
           if (!matchroundinfo.equals("")) {
              if (matchroundinfo.indexOf("REPECHAGE") <= -1 && matchroundinfo.indexOf("REPSF1") <= -1 && matchroundinfo.indexOf("REPSF2") <= -1) {
                 categorytext  = categorytext + " | " + matchroundinfo;
              } else {
                 // repechage matches on the first two positions are shown as bronze medal matches
                 int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);

                 if (fieldpos < 3) {
                    categorytext  = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                 } else {
                    categorytext  = categorytext + " | " + matchroundinfo;
                 }

              }
           }

           MainFrame.getInstance().getControlPanelSambo().setNames(akatextshow, aotextshow, categorytext);

           if (!MainFrame.getInstance().getControlPanelSambo().isVisible()) {
              MainFrame.getInstance().getControlPanelSambo().acitvateAnzeigeMain();
              MainFrame.getInstance().getControlPanelSambo().setVisible(true);
           }
           MainFrame.getInstance().getControlPanelSambo().repaint();

        } else {


           //ORIGIN PP FIRST TIME

           org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster anzmastersambo = new org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(),  MainFrame.getInstance().getLicenseContent());

           try {
              if (mitschrift != null) {
                 // Win types for sport 12 are loaded into the shared map once and then reused.
                 // They are only needed when results can be written, and any failure here leaves
                 // the panel with no win types instead of stopping the display.
                 if (!MainFrame.getInstance().getWinTypes().containsKey(12)) {
                    MainFrame.getInstance().getWinTypes().put(12, WinTypeDao.getWinTypesForSport(12));
                 }
                 anzmastersambo.setWintypes(buildWinTypes(12));
              }
           } catch (Exception e1) {
              // ignore
           }

           org.belrerio.setppsambo.anzeige.AnzeigeControlPanel acpanelsambo = new org.belrerio.setppsambo.anzeige.AnzeigeControlPanel(true,  MainFrame.getInstance().getPointPanelResolution());

            // The new master and control panel are registered on MainFrame before any
            // getMasterSambo or getControlPanelSambo call below, since those calls read what is
            // set here.
            MainFrame.getInstance().setAnzMasterSambo(anzmastersambo);
            MainFrame.getInstance().setAnzControlPanelSambo(acpanelsambo);


           MainFrame.getInstance().getMasterSambo().setTemplicensecontent( MainFrame.getInstance().getLicenseContent());


           MainFrame.getInstance().getControlPanelSambo().setWindowTitle();


           // This category text logic is the same as in the branch above, so changes to one must
           // be repeated in the other.
           String categorytext = cat.getCategoryName();


           if (catevent.getShortName() != null) {
              if (!catevent.getShortName().equals("")) {
                 categorytext = catevent.getShortName();
              }
           }

           String akatextshow = akatext;
           String aotextshow = aotext;
           if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {
              akatextshow = "";
              aotextshow = "";
           }

           if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
              categorytext = "";
           }

           if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
              if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
              }  else {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced() + " - " + categorytext;
              }
           }

           String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());

           if (!matchroundinfo.equals("")) {
              if (matchroundinfo.indexOf("REPECHAGE") <= -1 && matchroundinfo.indexOf("REPSF1") <= -1 && matchroundinfo.indexOf("REPSF2") <= -1 ) {
                 categorytext  = categorytext + " | " + matchroundinfo;
              } else {
                 int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                 if (fieldpos < 3) {
                    categorytext  = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                 } else {
                    categorytext  = categorytext + " | " + matchroundinfo;
                 }
              }
           }

           MainFrame.getInstance().getControlPanelSambo().setNames(akatextshow, aotextshow, categorytext);

           if (MainFrame.getInstance().getPointPanelLocation() != null) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
           }

           // The maximized state is applied in windowOpened because setting it before the frame is
           // shown may not take effect.
           if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                 @Override
                 public void windowOpened(WindowEvent e) {
                    MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
                 }
              });
           }

           // setUndecorated only works on a frame that is not displayable, so the frame is hidden
           // and disposed first and then shown again.
           if (MainFrame.getInstance().isPointPanelUndecorated()) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setVisible(false);
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().dispose();
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setUndecorated(true);
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setVisible(true);
           }

           if ( org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSide().equals("true")) {
              MainFrame.getInstance().getControlPanelSambo().changeControlPanelSide();
           }

           if ( org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSideMain().equals("true")) {
              MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(98, "");
           }


           // The scoreboard panel registers itself on the small display in its constructor, so the
           // instance is not kept.
           new org.belrerio.set.extension.matchstatus.ScoreboardPanel(0, MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall(), "sambo");

           JButton breferee = new JButton("Referee/Judge");
           breferee.setActionCommand("Referees");
           breferee.setIcon(new ImageIcon("images/referee.gif"));
           breferee.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                 // The match id is read when the button is clicked, so the referee frame opens for
                 // whatever match is current then, not the one loaded here.
                 RefereeAssignmentFrame2.openForMatch(
                         MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());
              }
           });
           MainFrame.getInstance().getControlPanelSambo().getMainmenu().addButton(breferee);
        }


        // Nations are shown only when both hide settings are exactly "false". Any other value
        // clears nation and competitor text on both displays.
        if (org.belrerio.set.W.settings.AppSettings.getPpHideCountryName().equals("false") && org.belrerio.set.W.settings.AppSettings.getSetHideCountryOnViews().equals("false")) {
           MainFrame.getInstance().getControlPanelSambo().setNationAka(CompetitorFactory.nationOf(athaka));
           MainFrame.getInstance().getControlPanelSambo().setNationAo(CompetitorFactory.nationOf(athao));
        } else {
           MainFrame.getInstance().getControlPanelSambo().setNationAka("");
           MainFrame.getInstance().getControlPanelSambo().setNationAo("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setAkaText("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setAkaText("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setAoText("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setAoText("");
        }

        // The logo path is the club photo folder plus "<clubId>.jpg", for example ".../42.jpg" for
        // club 42.
        if (org.belrerio.set.W.settings.AppSettings.getHideClubOnViews().equals("false") && org.belrerio.set.W.settings.AppSettings.getSetShowClubLogo().equals("true")) {
           if (veraka.getClubId() > 0) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setClublogoAka(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setClublogoAka(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
           }
           if (verao.getClubId() > 0) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setClublogoAo(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setClublogoAo(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
           }
        }



        MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().toFront();


        // Stays empty in display-only mode, because the previous match id is only read when a draw
        // record was passed in.
        String oldmatchid = "";
        if (mitschrift != null) {

           // Must be read before setMatchInformation below replaces the panel's match id, or it
           // would always equal the new one.
           oldmatchid = MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().getMatchid();

           MainFrame.getInstance().getControlPanelSambo().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
           MainFrame.getInstance().getControlPanelSambo().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
        }
        else {

           MainFrame.getInstance().getControlPanelSambo().disableWinnerButtons();
        }

        // Message 113 is sent only when the database mode is not "integrated".
        if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(113, "");
        }

        if (org.belrerio.set.W.settings.AppSettings.getSetShowQrCodeMatchInfo().equals("true") && (mitschrift != null) && (matchid!=null)  && !matchid.equals("")) {
           String matchinfo = org.belrerio.set.barcode.MatchLabels.buildMatchInfo(athaka, nataka, athao, natao,  cat, false);
           org.belrerio.set.barcode.MatchLabels.saveTempQr(matchid + ".png", matchinfo);
           // The QR image is saved as temp/<matchid>.png and set as the panel logo. The properties
           // are saved before message 157 so the display reloads the new logo.
           MainFrame.getInstance().getMasterSambo().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
           MainFrame.getInstance().getMasterSambo().saveProps();
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(157, "");
        }

        if (mitschrift != null && (matchid!=null)  && !matchid.equals("")) {
           org.belrerio.set.videoreview.VideoReviewIcons.updateVrIcons(cat.getCategoryNumber(), athaka.getRegistrationNumber(), athao.getRegistrationNumber(), "sambo", cat.getCategoryName());
        }
        MainFrame.getInstance().getControlPanelSambo().setMatchtime(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime"));
        MainFrame.getInstance().getControlPanelSambo().setRounds(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("ppnumberofrounds"));


        // Marks the sambo panel, id 16, as the last point panel used. The competitors, clubs,
        // nations and category are stored on the master before message 157 so that it refreshes
        // with the current match data.
        MainFrame.getInstance().setLastPpUsed(16);
        MainFrame.getInstance().getMasterSambo().setAth1(athaka);
        MainFrame.getInstance().getMasterSambo().setAth2(athao);
        MainFrame.getInstance().getMasterSambo().setClub1(veraka);
        MainFrame.getInstance().getMasterSambo().setClub2(verao);
        MainFrame.getInstance().getMasterSambo().setNat1(nataka);
        MainFrame.getInstance().getMasterSambo().setNat2(natao);
        MainFrame.getInstance().getMasterSambo().setCat(cat);
        MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(157, "");


        // resetlastmatchid forces oldmatchid to empty, so any non-empty matchid counts as a new
        // match and the clock is reset even when the same match is shown again.
        if (oldmatchid == null ||  resetlastmatchid) {
           oldmatchid = "";
        }

        // A null matchid is treated as empty, so with an empty oldmatchid no clock reset happens.
        if (matchid == null) {
           matchid = "";
        }

        // a new match resets the clock to the configured match time
        if (!matchid.equals(oldmatchid)) {
           // When no matchtime property is set, the panel's own configured start seconds are sent,
           // so the clock still restarts from a full period.
           String matchtime = org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime");
           if (matchtime.equals("")) {
              matchtime = "" + MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().getClock().getSecoundsstart();
           }
           // Message 44 with NOSCHEDULEUPDATE is sent first, then the match time (2), then message
           // 41. Keep this order when changing the clock reset.
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(2, "" + matchtime);
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(41, "");
        }

     }
     catch (Exception e1) {
        // Any failure is only printed. The display may then be left partly updated.
        e1.printStackTrace();
     }


  }

	/**
	 * Aktualisiere Anzeige für ein Spiel.
	 *
	 */
	private static void updateKabaddiDisplay(Athlete athaka, Athlete athao, CategoryInfo cat,
			Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy,
			Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {

		try {

			// Cast Flag auf das kabaddiinterface
			org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord mitschrift = null;
			// instanceof is already false for null; any object that is not an IDrawRecord leaves
			// mitschrift null, which disables winner buttons and QR handling below.
			if (mitschriftobject != null && mitschriftobject instanceof org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord) {
				mitschrift = (org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord) mitschriftobject;
			}
			
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club();
			Country natao = new Country();

			int poolscount = PoolQueries.countPools(cat, EventData.getInstance().getNumber());

			// Club and nation are looked up only for a positive registration number. Otherwise the
			// empty objects created above are kept and passed on.
			if (athaka.getRegistrationNumber() > 0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationDao.findNationById(veraka.getNationId());
			}

			if (athao.getRegistrationNumber() > 0) {
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationDao.findNationById(verao.getNationId());
			}

			String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
			
			// Competitor numbers are never prefixed in team categories ("t"), and are skipped for
			// empty names.
			if (AppSettings.getShowCompNumbers().equals("true") && !cat.getTeam().equals("t")) {
				if (!athaka.getName().equals("")) {
					akatext = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
				}
				if (!athao.getName().equals("")) {
					aotext = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
				}
			}

			// Both the control panel and the master must exist to reuse them. Otherwise the else
			// branch creates both and stores them in AppContext, because all code after this
			// if/else uses them without null checks.
			if (MainFrame.getInstance().getControlPanelKabaddi() != null
					&& MainFrame.getInstance().getMasterKabaddi() != null) {
				MainFrame.getInstance().getLogger().info("point panel is not null");
				MainFrame.getInstance().getMasterKabaddi().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelKabaddi().setWindowTitle();

				String categorytext = cat.getCategoryName();
				if (catevent.getShortName() != null
						&& !catevent.getShortName().equals("")) {
					categorytext = catevent.getShortName();
				}

				// adjusting names:
				String akatextshow = akatext;
				String aotextshow = aotext;
				// These flags hide only the displayed copies; akatext and aotext themselves are
				// left unchanged.
				if (AppSettings.getPpDoNotShowText().equals("true")) {
					akatextshow = "";
					aotextshow = "";
				}
				if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
					categorytext = "";
				}
				// The monitor name takes effect even when the category is hidden. With monitor
				// name "M1" and category "U18", the text is "M1 - U18"; with the category hidden,
				// it is just "M1".
				if (AppSettings.getPpShowTextTatami().equals("true")) {
					if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
						categorytext = AppSettings.getMonitorNameReplaced();
					} else {
						categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext;
					}
				}

				// add phase to category output (fine/semi/final, ...)
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") > -1
							|| matchroundinfo.indexOf("REPSF1") > -1
							|| matchroundinfo.indexOf("REPSF2") > -1) {
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						// For repechage and REPSF rounds with a secondary pool below 3, those
						// labels are shown as "BRONZE MEDAL". For example, "REPSF1" becomes
						// "BRONZE MEDAL"; pool 3 or higher keeps the raw text.
						if (fieldpos < 3) {
							categorytext = categorytext + " | "
									+ matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
											.replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext = categorytext + " | " + matchroundinfo;
						}
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				}
				MainFrame.getInstance().getControlPanelKabaddi().setNames(akatextshow, aotextshow, categorytext);
				
				// The main display is activated only when the panel is hidden, so an already
				// visible panel is just repainted.
				if (!MainFrame.getInstance().getControlPanelKabaddi().isVisible()) {
					MainFrame.getInstance().getControlPanelKabaddi().acitvateAnzeigeMain();
					MainFrame.getInstance().getControlPanelKabaddi().setVisible(true);
				}

				MainFrame.getInstance().getControlPanelKabaddi().repaint();
			}

			else { // Anzeige not initialized yet

				org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster anzmasterkabaddi = new org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(),
						MainFrame.getInstance().getLicenseContent());

				// Failures while loading win types are swallowed so the display is still built.
				// Win types for key 16 are queried only once and then cached in AppContext.
				try {
					// set wintypes only when a draw record is given
					if (mitschrift != null) {
						if (!MainFrame.getInstance().getWinTypes().containsKey(16)) {
							MainFrame.getInstance().getWinTypes().put(16,
									WinTypeDao.getWinTypesForSport(16));
						}
						anzmasterkabaddi.setWintypes(buildWinTypes(16));
					}
				} catch (Exception e) {

				}

				org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel acpanelkabaddi = new org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel(true, MainFrame
						.getInstance().getPointPanelResolution());

				MainFrame.getInstance().setAnzMasterKabaddi(anzmasterkabaddi);
				MainFrame.getInstance().setAnzControlPanelKabaddi(acpanelkabaddi);

				MainFrame.getInstance().getMasterKabaddi().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getControlPanelKabaddi().setWindowTitle();

				String categorytext = cat.getCategoryName();
				if (catevent.getShortName() != null
						&& !catevent.getShortName().equals("")) {
					categorytext = catevent.getShortName();
				}

				// adjusting names:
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

				// add phase to category output (fine/semi/final, ...)
				String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") > -1
							|| matchroundinfo.indexOf("REPSF1") > -1
							|| matchroundinfo.indexOf("REPSF2") > -1) {
						int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
						if (fieldpos < 3) {
							categorytext = categorytext + " | "
									+ matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
											.replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							categorytext = categorytext + " | " + matchroundinfo;
						}
					} else {
						categorytext = categorytext + " | " + matchroundinfo;
					}
				}
				MainFrame.getInstance().getControlPanelKabaddi().setNames(akatextshow, aotextshow, categorytext);

				if (MainFrame.getInstance().getPointPanelLocation() != null) {
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
				}
				// The maximized state is applied in windowOpened, once the frame is actually
				// showing, rather than immediately.
				if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().addWindowListener(new WindowAdapter() {
						@Override
						public void windowOpened(WindowEvent e) {
							MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
						}
					});
				}
				// setUndecorated is only allowed on a frame that is not displayable, so the frame
				// is hidden and disposed first, then shown again.
				if (MainFrame.getInstance().isPointPanelUndecorated()) {
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setVisible(false);
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().dispose();
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setUndecorated(true);
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setVisible(true);
				}

				// aka on right side check
				if (AppSettings.getPpAkaOnRightSide().equals("true")) {
					MainFrame.getInstance().getControlPanelKabaddi().changeControlPanelSide();
				}
				if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
					MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(
							98, "");
				}
				
				new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelKabaddi()
						.getAnzeigeSmall(), "kabaddi");
				// The referee button is added only when the panel is first created, so repeated
				// updates do not add duplicate buttons.
				JButton breferee = new JButton("Referee/Judge");
				breferee.setActionCommand("Referees");
				breferee.setIcon(new ImageIcon("images/referee.gif"));
				breferee.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The match id is read when the button is clicked, so the button always
						// opens the match currently shown.
						org.belrerio.set.referee.RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelKabaddi()
						       .getAnzeigeSmall().getMatchid());						
					}
				});
				MainFrame.getInstance().getControlPanelKabaddi().getMainmenu().addButton(breferee);
			}

			// sets nations on views
			if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
				MainFrame.getInstance().getControlPanelKabaddi().setNationAka(CompetitorFactory.nationOf(athaka));
				MainFrame.getInstance().getControlPanelKabaddi().setNationAo(CompetitorFactory.nationOf(athao));
			} else {
				// When country names are hidden, the competitor texts on both views are cleared as
				// well.
				MainFrame.getInstance().getControlPanelKabaddi().setNationAka("");
				MainFrame.getInstance().getControlPanelKabaddi().setNationAo("");
				MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setAkaText("");
				MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().setAkaText("");
				MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setAoText("");
				MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().setAoText("");
			}

			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
				// A club logo is set only when the club lookup produced a positive club id.
				if (veraka.getClubId() > 0) {
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setClublogoAka(
							PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().setClublogoAka(
							PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
				}

				if (verao.getClubId() > 0) {
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().setClublogoAo(
							PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
					MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().setClublogoAo(
							PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
				}
			}

			MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().toFront();

			// The displayed match id is read before setMatchInformation below overwrites it, so
			// this holds the previous match's id for the change check at the end.
			String oldmatchid = "";
			if (mitschrift != null) {
				oldmatchid = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().getMatchid();
				MainFrame.getInstance().getControlPanelKabaddi().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
				MainFrame.getInstance().getControlPanelKabaddi().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
			} else {
				MainFrame.getInstance().getControlPanelKabaddi().disableWinnerButtons();
			}

			// This notification is sent in every database mode except "integrated".
			if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(113, "");
			}			
				
			// The QR image path is written into the properties and saved before the notification,
			// so listeners see the new logo.
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") 
					&& mitschrift != null 
					&& matchid != null && !matchid.equals("")) {
				String matchinfo = MatchLabels.buildMatchInfo(
						athaka, nataka, athao, natao, cat, false);
				MatchLabels.saveTempQr(matchid + ".png", matchinfo);
				MainFrame.getInstance().getMasterKabaddi().getAnzeigeprops().setProperty(
						"pplogo", "temp/" + matchid + ".png");
				MainFrame.getInstance().getMasterKabaddi().saveProps();
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(132, "");
			} 

			if (mitschrift != null && matchid != null && !matchid.equals("")) {
				VideoReviewIcons.updateVrIcons(
						cat.getCategoryNumber(), athaka.getRegistrationNumber(), athao.getRegistrationNumber(), 
						"kabaddi", cat.getCategoryName());
			}
			
			// Zeit setzen
			MainFrame.getInstance().getControlPanelKabaddi().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			MainFrame.getInstance().getControlPanelKabaddi().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			// The value 17 is recorded as the last point panel used.
			MainFrame.getInstance().setLastPpUsed(17);

			MainFrame.getInstance().getMasterKabaddi().setAth1(athaka);
			MainFrame.getInstance().getMasterKabaddi().setAth2(athao);
			MainFrame.getInstance().getMasterKabaddi().setClub1(veraka);
			MainFrame.getInstance().getMasterKabaddi().setClub2(verao);
			MainFrame.getInstance().getMasterKabaddi().setNat1(nataka);
			MainFrame.getInstance().getMasterKabaddi().setNat2(natao);

			MainFrame.getInstance().getMasterKabaddi().setCat(cat);

			// This notification is sent after the athletes, clubs, nations and category are stored
			// on the master.
			MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(132, "");

			// Without a draw record oldmatchid stays empty, so any non-empty matchid counts as a
			// new match; resetlastmatchid forces the same result even when the id is unchanged.
			if (oldmatchid == null || resetlastmatchid) {
				oldmatchid = "";
			}
			// A null matchid is turned into an empty string so the equals comparison below cannot
			// throw.
			if (matchid == null) {
				matchid = "";
			}
			// The three notifications run only when the match id differs from the previous one; if
			// both are empty, nothing is sent.
			if (!matchid.equals(oldmatchid)) {
				String matchtime = AppSettings.getPropertyOrEmpty("matchtime");
				// With no configured match time, the clock's start seconds are sent instead.
				if (matchtime.equals("")) {
					matchtime = ""
							+ MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeMain().getClock().getSecoundsstart();
				}
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(2, matchtime + "");
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(41, "");
			}
			
		} catch (Exception e) {
			// Any exception ends the update early, so the display can be left partly updated.
			e.printStackTrace();
		}
	}

	/**
	 * Shows a kurash match on the point panel. It creates the display on first use, or refreshes
	 * the existing one, then loads names, nations, logos, timings and the match id. The clock is
	 * reset only when the match id changes or reset is true. Any exception aborts the rest of the
	 * update without notice.
	 */
	private static void updateKurashDisplay(Athlete aka, Athlete ao, CategoryInfo category, Object irec, Integer aka_x, Integer aka_y, Integer ao_x, Integer ao_y, Integer sx, Integer sy, String matchId, CompetitionSettings reg, boolean reset) {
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

			String name1 = ScoreboardLabels.buildAthleteLabel(aka, "\n", userclub, usernation, category);
			String name2 = ScoreboardLabels.buildAthleteLabel(ao,  "\n", oppositeclub, oppositenation, category);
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
				String matchInfo = MatchIdCodec.getMatchInfo(matchId, numberofpools, category.getCategoryName());
				// An empty match info leaves the intro unchanged. Otherwise it is appended after "
				// | ".
				if (!matchInfo.equals("")) {
					// Any of the three repechage markers triggers the relabelling. When the
					// secondary pool parsed from the match id is below 3, all three markers are
					// shown as "BRONZE MEDAL"; for pools 3 and up the match info is appended
					// unchanged.
					if (matchInfo.indexOf("REPECHAGE")>-1 || matchInfo.indexOf("REPSF1")>-1 || matchInfo.indexOf("REPSF2")>-1) {
						// get pool with matchId
						int winnerPool = MatchIdCodec.parseSecondaryPool(matchId);
						if (winnerPool < 3) {
							intro = intro + " | " + matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							intro = intro + " | " + matchInfo;
						}
					} else {
						intro = intro + " | " + matchInfo;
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
				String matchInfo = MatchIdCodec.getMatchInfo(matchId, numberofpools, category.getCategoryName());
				if (!matchInfo.equals("")) {
					if (matchInfo.indexOf("REPECHAGE")>-1 || matchInfo.indexOf("REPSF1")>-1 || matchInfo.indexOf("REPSF2")>-1) {
						// get pool with matchId
						int winnerPool = MatchIdCodec.parseSecondaryPool(matchId);
						// This uses the same pool rule as the first branch. Both branches must
						// change together, or a new display and a reused display will label the
						// same repechage match differently.
						if (winnerPool < 3) {
							intro = intro + " | " + matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
						} else {
							intro = intro + " | " + matchInfo;
						}
					} else {
						intro = intro + " | " + matchInfo;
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
