package org.belrerio.set.extension.display;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.patternmatch2.PatternPanel2;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.utils.NameCleaner;

public class MatchDisplayUpdater {

    /**
     * Shows the given match on the WAKOLC point panel, creating the panel first if it does not exist yet.
     */
    private static void showMatch2(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay,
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

            String akatext = ScoreboardLabels.buildCompetitorLabel(athaka, "\n", veraka, nataka, cat);
            String aotext = ScoreboardLabels.buildCompetitorLabel(athao, "\n", verao, natao, cat);

            // Competitor numbers are put in front of the labels only when the setting is on and
            // the category type is not "t". An empty competitor code leaves that label unchanged.
            if (org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true") && !cat.getType().equals("t")) {
                if (!athaka.getCompetitorCode().equals("")) {
                    akatext = CompetitorNumberCache.lookupNumber(athaka.getCompetitorCode()) + " " + akatext;
                }
                if (!athao.getCompetitorCode().equals("")) {
                    aotext = CompetitorNumberCache.lookupNumber(athao.getCompetitorCode()) + " " + aotext;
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
                        anzmasterwakolc.setWintypes(winTypesForSport(4));
                    }
                } catch (Exception ex) { }
                org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel acpanelwakolc = new org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());
                // After these setters, the getMasterWakolc and getControlPanelWakolc calls below
                // are expected to return the new objects. The rest of this branch depends on that
                // order.
                MainFrame.getInstance().setAnzMaster(anzmasterwakolc);
                MainFrame.getInstance().setAnzControlPanel(acpanelwakolc);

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
                    MainFrame.getInstance().getMasterWakolc().getRefcodes().add(rm.get(m).getRefereeCode().toUpperCase());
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

}
