package org.belrerio.set.extension.display;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries2;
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
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.videoreview.VideoReviewIcons;

public class MatchDisplayUpdater {

	// Fills the contact-jj scoreboard with athlete, club and category texts and shows it
	private static void updateDisplay6(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject,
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

			String akatext = ScoreboardLabels.buildAthleteText(athaka, "\n", veraka, nataka, cat);
			String aotext = ScoreboardLabels.buildAthleteText(athao, "\n", verao, natao, cat);
			
			// Competitor numbers are prefixed only when the setting is on and the category type is
			// not "t". An athlete with an empty external id gets no prefix.
			if (AppSettings.showCompetitorNumbers().equals("true") && !cat.getType().equals("t")) {
				if (!athaka.getExternalId().equals(""))  akatext = CompetitorNumberCache.lookupNumber(athaka.getExternalId())+" "+akatext;
				if (!athao.getExternalId().equals(""))  aotext =  CompetitorNumberCache.lookupNumber(athao.getExternalId())+" "+aotext;
			}
			
			// If a scoreboard panel and master already exist, they are reused and only their texts
			// are refreshed. Otherwise the else branch builds them once and registers them on
			// MainFrame, so later calls take this branch.
			if (MainFrame.getInstance().getAnzControlPanel()!=null && MainFrame.getInstance().getAnzMaster()!=null) {
				MainFrame.getInstance().getLogger().info("point panel is not null");
				MainFrame.getInstance().getAnzMaster().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
				MainFrame.getInstance().getAnzControlPanel().setWindowTitle();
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
				
				MainFrame.getInstance().getAnzControlPanel().setNames(akatextshow,aotextshow, categorytext);

				if (!MainFrame.getInstance().getAnzControlPanel().isVisible()) {
					MainFrame.getInstance().getAnzControlPanel().acitvateAnzeigeMain();
					MainFrame.getInstance().getAnzControlPanel().setVisible(true);
				}
				MainFrame.getInstance().getAnzControlPanel().repaint();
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
							if (!MainFrame.getInstance().getWinTypeMap().containsKey(10)) {
								MainFrame.getInstance().getWinTypeMap().put(10, WinTypeDao.getWinTypesForSport(10));
							}
							anzmastercontactjj.setWintypes(buildWinTypes(10));
						}
					} catch (Exception e) { }
					org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel acpanelcontactjj = new org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
					MainFrame.getInstance().setAnzMaster(anzmastercontactjj);
					MainFrame.getInstance().setAnzControlPanel(acpanelcontactjj);
					MainFrame.getInstance().getAnzMaster().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
					MainFrame.getInstance().getAnzControlPanel().setWindowTitle();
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
						
						MainFrame.getInstance().getAnzControlPanel().setNames(akatextshow,aotextshow, categorytext);
			
					if (MainFrame.getInstance().getPointPanelLocation()!=null) MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
					// The maximized state is applied in windowOpened rather than right away, so it
					// takes effect once the frame is actually open.
					if (MainFrame.getInstance().getPointPanelState()==JFrame.MAXIMIZED_BOTH) {
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().addWindowListener(new WindowAdapter() {
							
							@Override
							public void windowOpened(WindowEvent e) {
								MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
							}
						});
					}
					// Swing only allows setUndecorated on a frame that is not displayable. The
					// frame is hidden and disposed first, then shown again without decorations.
					if (MainFrame.getInstance().isPointPanelUndecorated()) {
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(false);
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().dispose();
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setUndecorated(true);
						MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setVisible(true);
					}
					if (AppSettings.controlPanelOnOtherSide().equals("true")) {
						MainFrame.getInstance().getAnzControlPanel().changeControlPanelSide();
					}
					if (AppSettings.notifyAtStartup().equals("true")) {
						MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(98,"");						
					}
					
					new ScoreboardPanel(0,MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall(),"contactjj");
					
					JButton breferee = new JButton("Referees");
					breferee.setActionCommand("Referees");
					breferee.setIcon(new ImageIcon("images/referee.gif"));
					breferee.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							RefereeAssignmentFrame2.open(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid());
						}
						
					});
				MainFrame.getInstance().getAnzControlPanel().getMainmenu().addButton(breferee);
			}
			
			// Nations are shown only when neither nations nor aka/ao texts are hidden. Otherwise
			// the nation fields and the aka/ao texts are cleared on both the main and the small
			// display.
			if (AppSettings.hideNations().equals("false") && AppSettings.hideAkaAoTexts().equals("false")) {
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
			 
			// Club logos are expected as "<club id>.jpg" in the clubs photo directory and are set
			// on both displays.
			if (AppSettings.hideClubs().equals("false") && AppSettings.showClubLogos().equals("true")) {
			if (veraka.getId() > 0) {
		  		MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath()+ "/" + veraka.getId()+".jpg");
		  		MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath()+ "/" + veraka.getId()+".jpg");
		  	}
			if (verao.getId() > 0) {
		  		MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath()+ "/" + verao.getId()+".jpg");
		  		MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath()+ "/" + verao.getId()+".jpg");
	  		}
			}
		 	
		  	 MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().toFront();
  
			  
		 	String oldmatchid = "";
		 	 
		 	// Without a draw record the winner buttons are disabled, and no write-mode position or
		 	// match information is set.
		 	if (mitschrift != null) {
		 		// The previous match id must be read before setMatchInformation below stores the
		 		// new one. Otherwise the comparison further down would always see them as equal.
		 		oldmatchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();

			 	MainFrame.getInstance().getAnzControlPanel().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
			 	MainFrame.getInstance().getAnzControlPanel().setMatchInformation(athaka.getId(), athao.getId(), matchid);
			} else MainFrame.getInstance().getAnzControlPanel().disableWinnerButtons();

		   // Notification 113 is sent only when the database mode is not "integrated".
		   if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
		    	MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(113,"");
		    }

		    if (AppSettings.showMatchQrCode().equals("true") && mitschrift!=null) {

				// The QR image is written as "<matchid>.png" and registered as pplogo under temp/.
				// The display properties are then saved before notification 150 is sent.
				if (matchid!=null && !matchid.equals("")) {
			 		String matchinfo = MatchLabels.buildMatchInfo(athaka,nataka,athao,natao,cat,false);
			 		MatchLabels.saveTempQr(matchid+".png",matchinfo);
					MainFrame.getInstance().getAnzMaster().getAnzeigeprops().setProperty("pplogo", "temp/"+matchid+".png");
					MainFrame.getInstance().getAnzMaster().saveProps();
		
					MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(150,"");
				}
			}
			
			if (mitschrift!=null && matchid!=null && !matchid.equals(""))
				VideoReviewIcons.updateVrIcons(cat.getId(), athaka.getId(), athao.getId(), "contactjj",cat.getName());
 
			MainFrame.getInstance().getAnzControlPanel().setMatchtime(AppSettings.getValue("matchtime"));
	
			MainFrame.getInstance().getAnzControlPanel().setRounds(AppSettings.getValue("ppnumberofrounds"));

			// The master keeps the athletes, clubs, nations and category of the current match for
			// later use by the display.
			MainFrame.getInstance().setLastPpUsed(14);
			MainFrame.getInstance().getAnzMaster().setAth1(athaka);
			MainFrame.getInstance().getAnzMaster().setAth2(athao);
			MainFrame.getInstance().getAnzMaster().setClub1(veraka);
			MainFrame.getInstance().getAnzMaster().setClub2(verao);
			MainFrame.getInstance().getAnzMaster().setNat1(nataka);
			MainFrame.getInstance().getAnzMaster().setNat2(natao);
			MainFrame.getInstance().getAnzMaster().setCat(cat);

			MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(150,"");
			
			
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
				if (matchtime.equals(""))  matchtime = ""+MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getClock().getSecoundsstart();
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(44,"NOSCHEDULEUPDATE");
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(2,""+matchtime);
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(41,"");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}

}
