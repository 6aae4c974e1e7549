package org.belrerio.set.extension.display;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries2;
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
import org.belrerio.set.numbers.NumberLookup;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS;
import org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord;

public class MatchDisplayUpdater {

	private static void showMatchOnPanels(Athlete a, Athlete o,
			CategoryInfo c, Object drawrecordobject, Integer akax, Integer akay, Integer aox,
			Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
		// Any exception in this method is swallowed, so a failed lookup or display step leaves the
		// panels partly updated with no error reported.
		try{
		IDrawRecord mitschrift  =null;
		
		if(drawrecordobject!=null && drawrecordobject instanceof IDrawRecord){
			mitschrift = (IDrawRecord)drawrecordobject;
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
		String akatext = ScoreboardLabels.formatTitle(a,
				"\n", veraka, nataka,c);
		String aotext = ScoreboardLabels.formatTitle(o,
				"\n", verao, natao,c);
		// Competitor numbers are prefixed only in non-team categories, where team is not "t", and
		// only for competitors that have a name.
		if(AppSettings.getShowCompNumbers().equals("true")){
			if(!c.getTeam().equals("t")){
				if(!a.getName().equals("")){
					akatext=NumberLookup.lookupNumber(a.getName())+" "+akatext;
				}
				if(!o.getName().equals("")){
					aotext=NumberLookup.lookupNumber(o.getName())+" "+aotext;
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
			AnzeigeMaster anzmasterkyokushin = new AnzeigeMaster(MainFrame
					.getInstance().getProperties(), MainFrame.getInstance()
					.getLicenseContent());
			AnzeigeControlPanelIS acpanelkyokushin = new AnzeigeControlPanelIS(
					true, MainFrame.getInstance().getPointPanelResolution());
			MainFrame.getInstance().setAnzMaster(anzmasterkyokushin);
			MainFrame.getInstance().setAnzControlPanelIs(acpanelkyokushin);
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
	
}
