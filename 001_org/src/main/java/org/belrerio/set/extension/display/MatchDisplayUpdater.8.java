package org.belrerio.set.extension.display;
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
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;

public class MatchDisplayUpdater {

	/**
	 * Pushes a match onto the point panel displays, creating and configuring them on first use.
	 * Any exception is swallowed, so a failure leaves the displays partly updated without notice.
	 */
	private static void updateAllDisplays(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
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
			String akatext = ScoreboardLabels.formatCompetitorLabel(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.formatCompetitorLabel(athao, "\n", verao, natao, cat);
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
	
	
}
