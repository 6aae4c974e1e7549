package org.belrerio.set.extension.display;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.data.queries.NationQueries;
import org.belrerio.set.data.queries.PoolQueries;
import org.belrerio.set.data.queries.WinTypeQueries;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model.Category;
import org.belrerio.set.model.CategoryEvent;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model.Nation;
import org.belrerio.set.model.TournamentContext;
import org.belrerio.set.model2.AppContext;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.referee.RefereeAssignment;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.rounds.MatchRounds;
import org.belrerio.set.videoreview.VideoReviewIcons;
import org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel;
import org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord;

/**
 * Aktualisiert die Spielanzeige mit neuen Daten.
 */
public class MatchDisplayUpdater {

	/**
	 * Aktualisiere Anzeige für ein Spiel.
	 *
	 */
	private static void updateKabaddiDisplay(Athlete athaka, Athlete athao, Category cat,
			Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy,
			Integer xrel, Integer yrel, String matchid, CategoryEvent catevent, boolean resetlastmatchid) {

		try {

			// Cast Flag auf das kabaddiinterface
			IDrawRecord mitschrift = null;
			// instanceof is already false for null; any object that is not an IDrawRecord leaves
			// mitschrift null, which disables winner buttons and QR handling below.
			if (mitschriftobject != null && mitschriftobject instanceof IDrawRecord) {
				mitschrift = (IDrawRecord) mitschriftobject;
			}
			
			Club veraka = new Club();
			Nation nataka = new Nation();
			Club verao = new Club();
			Nation natao = new Nation();

			int poolscount = PoolQueries.countPools(cat, TournamentContext.getInstance().getNumber());

			// Club and nation are looked up only for a positive registration number. Otherwise the
			// empty objects created above are kept and passed on.
			if (athaka.getRegistrationNumber() > 0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationQueries.findNationById(veraka.getNationId());
			}

			if (athao.getRegistrationNumber() > 0) {
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationQueries.findNationById(verao.getNationId());
			}

			String akatext = ScoreboardLabels.buildCompetitorText(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildCompetitorText(athao, "\n", verao, natao, cat);
			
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
			if (AppContext.getInstance().getAnzControlPanel() != null
					&& AppContext.getInstance().getAnzMaster() != null) {
				AppContext.getInstance().getLogger().info("point panel is not null");
				AppContext.getInstance().getAnzMaster().setTemplicensecontent(AppContext.getInstance().getLicenseContent());
				AppContext.getInstance().getAnzControlPanel().setWindowTitle();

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
				String matchroundinfo = MatchRounds.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") > -1
							|| matchroundinfo.indexOf("REPSF1") > -1
							|| matchroundinfo.indexOf("REPSF2") > -1) {
						int fieldpos = MatchRounds.parseSecondaryPool(matchid);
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
				AppContext.getInstance().getAnzControlPanel().setNames(akatextshow, aotextshow, categorytext);
				
				// The main display is activated only when the panel is hidden, so an already
				// visible panel is just repainted.
				if (!AppContext.getInstance().getAnzControlPanel().isVisible()) {
					AppContext.getInstance().getAnzControlPanel().acitvateAnzeigeMain();
					AppContext.getInstance().getAnzControlPanel().setVisible(true);
				}

				AppContext.getInstance().getAnzControlPanel().repaint();
			}

			else { // Anzeige not initialized yet

				AnzeigeMaster anzmasterkabaddi = new AnzeigeMaster(AppContext.getInstance().getProperties(),
						AppContext.getInstance().getLicenseContent());

				// Failures while loading win types are swallowed so the display is still built.
				// Win types for key 16 are queried only once and then cached in AppContext.
				try {
					// set wintypes only when a draw record is given
					if (mitschrift != null) {
						if (!AppContext.getInstance().getWinTypes().containsKey(16)) {
							AppContext.getInstance().getWinTypes().put(16,
									WinTypeQueries.getWinTypesForSport(16));
						}
						anzmasterkabaddi.setWintypes(buildWinTypes(16));
					}
				} catch (Exception e) {

				}

				AnzeigeControlPanel acpanelkabaddi = new AnzeigeControlPanel(true, AppContext
						.getInstance().getPointPanelResolution());

				AppContext.getInstance().setAnzMaster(anzmasterkabaddi);
				AppContext.getInstance().setAnzControlPanel(acpanelkabaddi);

				AppContext.getInstance().getAnzMaster().setTemplicensecontent(AppContext.getInstance().getLicenseContent());
				AppContext.getInstance().getAnzControlPanel().setWindowTitle();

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
				String matchroundinfo = MatchRounds.getMatchInfo(matchid, poolscount, cat.getCategoryName());
				if (!matchroundinfo.equals("")) {
					if (matchroundinfo.indexOf("REPECHAGE") > -1
							|| matchroundinfo.indexOf("REPSF1") > -1
							|| matchroundinfo.indexOf("REPSF2") > -1) {
						int fieldpos = MatchRounds.parseSecondaryPool(matchid);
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
				AppContext.getInstance().getAnzControlPanel().setNames(akatextshow, aotextshow, categorytext);

				if (AppContext.getInstance().getPointPanelLocation() != null) {
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setBounds(AppContext.getInstance().getPointPanelLocation());
				}
				// The maximized state is applied in windowOpened, once the frame is actually
				// showing, rather than immediately.
				if (AppContext.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().addWindowListener(new WindowAdapter() {
						@Override
						public void windowOpened(WindowEvent e) {
							AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
						}
					});
				}
				// setUndecorated is only allowed on a frame that is not displayable, so the frame
				// is hidden and disposed first, then shown again.
				if (AppContext.getInstance().isPointPanelUndecorated()) {
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(false);
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().dispose();
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setUndecorated(true);
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(true);
				}

				// aka on right side check
				if (AppSettings.getPpAkaOnRightSide().equals("true")) {
					AppContext.getInstance().getAnzControlPanel().changeControlPanelSide();
				}
				if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
					AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(
							98, "");
				}
				
				new ScoreboardPanel(0, AppContext.getInstance().getAnzControlPanel()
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
						RefereeAssignment.openForMatch(AppContext.getInstance().getAnzControlPanel()
						       .getAnzeigeSmall().getMatchid());						
					}
				});
				AppContext.getInstance().getAnzControlPanel().getMainmenu().addButton(breferee);
			}

			// sets nations on views
			if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
				AppContext.getInstance().getAnzControlPanel().setNationAka(CompetitorFactory.nationOf(athaka));
				AppContext.getInstance().getAnzControlPanel().setNationAo(CompetitorFactory.nationOf(athao));
			} else {
				// When country names are hidden, the competitor texts on both views are cleared as
				// well.
				AppContext.getInstance().getAnzControlPanel().setNationAka("");
				AppContext.getInstance().getAnzControlPanel().setNationAo("");
				AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setAkaText("");
				AppContext.getInstance().getAnzControlPanel().getAnzeigeSmall().setAkaText("");
				AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setAoText("");
				AppContext.getInstance().getAnzControlPanel().getAnzeigeSmall().setAoText("");
			}

			if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
				// A club logo is set only when the club lookup produced a positive club id.
				if (veraka.getClubId() > 0) {
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAka(
							PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
					AppContext.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAka(
							PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
				}

				if (verao.getClubId() > 0) {
					AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAo(
							PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
					AppContext.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAo(
							PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
				}
			}

			AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().toFront();

			// The displayed match id is read before setMatchInformation below overwrites it, so
			// this holds the previous match's id for the change check at the end.
			String oldmatchid = "";
			if (mitschrift != null) {
				oldmatchid = AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
				AppContext.getInstance().getAnzControlPanel().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
				AppContext.getInstance().getAnzControlPanel().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
			} else {
				AppContext.getInstance().getAnzControlPanel().disableWinnerButtons();
			}

			// This notification is sent in every database mode except "integrated".
			if (!AppContext.getInstance().getDbMode().equals("integrated")) {
				AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(113, "");
			}			
				
			// The QR image path is written into the properties and saved before the notification,
			// so listeners see the new logo.
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") 
					&& mitschrift != null 
					&& matchid != null && !matchid.equals("")) {
				String matchinfo = MatchLabels.buildMatchInfo(
						athaka, nataka, athao, natao, cat, false);
				MatchLabels.saveTempQr(matchid + ".png", matchinfo);
				AppContext.getInstance().getAnzMaster().getAnzeigeprops().setProperty(
						"pplogo", "temp/" + matchid + ".png");
				AppContext.getInstance().getAnzMaster().saveProps();
				AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(132, "");
			} 

			if (mitschrift != null && matchid != null && !matchid.equals("")) {
				VideoReviewIcons.updateVrIcons(
						cat.getCategoryNumber(), athaka.getRegistrationNumber(), athao.getRegistrationNumber(), 
						"kabaddi", cat.getCategoryName());
			}
			
			// Zeit setzen
			AppContext.getInstance().getAnzControlPanel().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
			AppContext.getInstance().getAnzControlPanel().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
			// The value 17 is recorded as the last point panel used.
			AppContext.getInstance().setLastPpUsed(17);

			AppContext.getInstance().getAnzMaster().setAth1(athaka);
			AppContext.getInstance().getAnzMaster().setAth2(athao);
			AppContext.getInstance().getAnzMaster().setClub1(veraka);
			AppContext.getInstance().getAnzMaster().setClub2(verao);
			AppContext.getInstance().getAnzMaster().setNat1(nataka);
			AppContext.getInstance().getAnzMaster().setNat2(natao);

			AppContext.getInstance().getAnzMaster().setCat(cat);

			// This notification is sent after the athletes, clubs, nations and category are stored
			// on the master.
			AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(132, "");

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
							+ AppContext.getInstance().getAnzControlPanel().getAnzeigeMain().getClock().getSecoundsstart();
				}
				AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
				AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(2, matchtime + "");
				AppContext.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(41, "");
			}
			
		} catch (Exception e) {
			// Any exception ends the update early, so the display can be left partly updated.
			e.printStackTrace();
		}
	}
}
