package org.belrerio.set.extension.display;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;

public class MatchDisplayUpdater
{
	/** direct scoreboard paint: builds the match info strings and feeds the
	 * operator point panel / the itf anzeigemaster window */
	private static void updateScoreboard(Athlete athaka,Athlete athao,CategoryInfo cat,Object mitschriftobject,Integer akax,Integer akay,Integer aox,Integer aoy,Integer xrel,Integer yrel,String matchid,CompetitionSettings catevent,boolean resetlastmatchid)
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
			String akatext=ScoreboardLabels.buildCompetitorText(athaka,"\n",veraka,nataka,cat);
			String aotext=ScoreboardLabels.buildCompetitorText(athao,"\n",verao,natao,cat);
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
				MainFrame.getInstance().setAnzMaster(anzmasteritf);
				MainFrame.getInstance().setAnzControlPanelIs(acpanelitf);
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
}
