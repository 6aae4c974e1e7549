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
import org.belrerio.set.videoreview.VideoReviewIcons;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord;
import org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS;

/**
 * Pushes one match (aka vs ao competitor) onto the jjfs point panel, creating and configuring the
 * panel on first use. All failures are swallowed by the outer catch, so a partial update leaves
 * the panel as far as it got.
 */
public class MatchDisplayUpdater {

	/**
	 * Updates the jjfs point panel and its small panel with the given match.
	 * If no point panel exists yet, a new one is built.
	 */
	private static void updateDisplay4(Athlete athleteAka, Athlete athleteAo, CategoryInfo categoryInfo, Object drawRecord, Integer xAka,
			Integer yAka, Integer xAo, Integer yAo, Integer xrel, Integer yrel,String matchid,CompetitionSettings cset,boolean resetlastmatchid) {

		try {
			// drawRecord is only used when it is an IDrawRecord. Without one, the winner buttons
			// are disabled further down and the QR code and video review steps are skipped.
			IDrawRecord ridr = null;
			if (drawRecord != null && drawRecord instanceof IDrawRecord) {
				ridr = (IDrawRecord) drawRecord;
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

			String akaname = ScoreboardLabels.buildCompetitorText(athleteAka, "\n", clubAka, nationAka,categoryInfo);
					
			String aoname = ScoreboardLabels.buildCompetitorText(athleteAo, "\n", clubAo, nationAo,categoryInfo);
			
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
				AnzeigeMaster anz2 = new AnzeigeMaster(MainFrame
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

				AnzeigeControlPanelIS anz2c = new AnzeigeControlPanelIS(
						true, 
						MainFrame.getInstance()
								.getPointPanelResolution());
				// The new master and control panel must be registered before getMasterJjfs and
				// getControlPanelJjfs are used in the lines below.
				MainFrame.getInstance().setAnzMaster(anz2);
				MainFrame.getInstance().setAnzControlPanelIs(anz2c);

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

	
}
