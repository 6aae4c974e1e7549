package org.belrerio.set.extension.display;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS;
import org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord;

public class MatchDisplayUpdater {

    private static void updateScoreboard2(Athlete akaAthlete,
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
	    IDrawRecord drawRecord = null; 
	    if (drawRecordObject != null && drawRecordObject instanceof IDrawRecord) {
		    drawRecord = (IDrawRecord)drawRecordObject;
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

	    String akaText = ScoreboardLabels.buildCompetitorText(akaAthlete, "\n", akaClub, akaNation, category);
	    String aoText = ScoreboardLabels.buildCompetitorText(aoAthlete, "\n", aoClub, aoNation, category);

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
		    AnzeigeMaster judoMaster = new AnzeigeMaster(MainFrame.getInstance().getProperties(),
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

		    AnzeigeControlPanelIS judoControlPanel = new AnzeigeControlPanelIS(true, MainFrame.getInstance().getPointPanelResolution());

		    // The new master and panel have to be registered in MainFrame before any
		    // getMasterJudo() or getControlPanelJudo() call below, since those getters read what
		    // is set here.
		    MainFrame.getInstance().setAnzMaster(judoMaster);
		    MainFrame.getInstance().setAnzControlPanelIs(judoControlPanel);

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

	    if (!MainFrame.getInstance().getEventLicense().equals("integrated")) {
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
}
