package org.belrerio.set.extension.display;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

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
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS;

/**
 * Pushes match selections to the scoreboard.
 */
public class MatchDisplayUpdater {

    /** Shows the given match on the IS scoreboard, creating the scoreboard if it does not exist yet. */
    private static void updateDisplay(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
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
			
		    String akatext = AthleteText.format(athaka, "\n", veraka, nataka, cat);
		    String aotext = AthleteText.format(athao, "\n", verao, natao, cat) ;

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
			    MainFrame.getInstance().setAnzMaster(anzmasteris);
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
}
