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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EntryCheckDao;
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
import org.belrerio.setppsanda.anzeige.AnzeigeControlPanel;
import org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord;

public class MatchDisplayUpdater {

    /**
     * Shows a match on the point panel, creating the panel on first use. The record argument is
     * used only when it is an IDrawRecord; without one the winner buttons are disabled and no
     * match id is stored. When resetlastmatchid is true, showing the same match id again still
     * resets the clock. Any exception is printed and the update stops where it failed.
     */
    private static void updateMatchDisplayWithReset(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
        try {
            IDrawRecord mitschrift = null;
            if (mitschriftobject != null && mitschriftobject instanceof IDrawRecord) {
                mitschrift = (IDrawRecord) mitschriftobject;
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

            String akatext = ScoreboardLabels.buildCompetitorText(athaka, "\n", veraka, nataka, cat);
            String aotext = ScoreboardLabels.buildCompetitorText(athao, "\n", verao, natao, cat);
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
                AnzeigeMaster anzmastersanda = new AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getWebServer(), AppConstants.HTTP_PORT, MainFrame.getInstance().getLicenseContent());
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
                AnzeigeControlPanel acpanelsanda = new AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
                MainFrame.getInstance().setAnzMaster(anzmastersanda);
                MainFrame.getInstance().setAnzControlPanel(acpanelsanda);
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
            if (!MainFrame.getInstance().getLicenseContent2Status().equals("integrated")) {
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
}
