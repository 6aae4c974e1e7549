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

public class MatchDisplayUpdater {

    /**
     * Fills the scoreboard for one match: builds both competitor lines and the category heading,
     * creates the display the first time it is needed, then loads match state. Every exception,
     * including a null athlete, category or settings value, is swallowed, so a failure part way
     * through leaves the display only partly updated.
     */
    private static void updateBigDisplayContent2(Athlete a1, Athlete a2, CategoryInfo cat, Object drawRecord, Integer row, Integer col, Integer row2, Integer col2,
            Integer actrow, Integer actcol, String matchid, CompetitionSettings categoryEvent, boolean resetMatchID) {

        try {

            org.belrerio.setppfila.anzeige.interfaces.IDrawRecord drawRecord2 = null;
            if (drawRecord != null && (drawRecord instanceof org.belrerio.setppfila.anzeige.interfaces.IDrawRecord)) {
                drawRecord2 = (org.belrerio.setppfila.anzeige.interfaces.IDrawRecord) drawRecord;
            }

            Club club1 = new Club();
            Country nation1 = new Country();
            Club club2 = new Club();
            Country nation2 = new Country();

            int pools = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

            // A registration number of 0 or less marks an empty corner. That side keeps a blank
            // Club and Country, and a club id that is not positive later skips that side's logo.
            if (a1.getRegistrationNumber() > 0) {
                club1 = ClubQueries.findClubByNumber(a1.getClubNumber());
                nation1 = NationDao.findNationById(club1.getNationId());
            }

            if (a2.getRegistrationNumber() > 0) {
                club2 = ClubQueries.findClubByNumber(a2.getClubNumber());
                nation2 = NationDao.findNationById(club2.getNationId());
            }

            String nameAka = ScoreboardLabels.formatCompetitor(a1, "\n", club1, nation1, cat);
            String nameAo = ScoreboardLabels.formatCompetitor(a2, "\n", club2, nation2, cat);

            // Competitor numbers go before the name only in individual categories ("t" marks a
            // team) and only for named competitors.
            if (AppSettings.getShowCompNumbers().equals("true")) {
                if (!cat.getTeam().equals("t")) {
                    if (!a1.getName().equals("")) {
                        nameAka = CompetitorNumberCache.lookupNumber(a1.getName()) + " " + nameAka;
                    }
                    if (!a2.getName().equals("")) {
                        nameAo = CompetitorNumberCache.lookupNumber(a2.getName()) + " " + nameAo;
                    }
                }
            }

            // The display already exists, so only its texts are refreshed, and it is shown again
            // if it was hidden. The else branch builds it once and applies the stored layout.
            if (MainFrame.getInstance().getControlPanelFila() != null && MainFrame.getInstance().getMasterFila() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterFila().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelFila().setWindowTitle();

                String category2 = cat.getCategoryName();

                if ((categoryEvent.getShortName() != null) && !categoryEvent.getShortName().equals("")) {
                    category2 = categoryEvent.getShortName();
                }

                // category2b keeps the plain category or short name before any hiding, tatami
                // prefix or match suffix is applied.
                String category2b = category2 + "";

                String name1ToShow = nameAka;
                String name2ToShow = nameAo;

                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    name1ToShow = "";
                    name2ToShow = "";
                }

                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    category2 = "";
                }

                // The tatami name goes in front of the category, or replaces it when category text
                // is hidden. Either way, the match info is still appended afterwards.
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        category2 = AppSettings.getMonitorNameReplaced();
                    } else {
                        category2 = AppSettings.getMonitorNameReplaced() + " - " + category2;
                    }
                }
                String matchInfo = MatchIdCodec.getMatchInfo(matchid, pools, cat.getCategoryName());
                if (!matchInfo.equals("")) {
                    // Repechage or repechage semifinal matches from a secondary pool below 3
                    // appear in the heading as BRONZE MEDAL. From pool 3 on, the heading keeps the
                    // raw label. The separate match-info field below is always relabelled,
                    // whatever the pool.
                    if ((matchInfo.indexOf("REPECHAGE") > -1) || matchInfo.indexOf("REPSF1") > -1 || matchInfo.indexOf("REPSF2") > -1) {

                        int pospool = MatchIdCodec.parseSecondaryPool(matchid);

                        if (pospool < 3) {
                            category2 = category2 + " | " + matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            category2 = category2 + " | " + matchInfo;
                        }
                    } else {
                        category2 = category2 + " | " + matchInfo;
                    }
                }
                String matchnumber = "";

                // The text after " #" becomes the match number, and the part before it stays as
                // match info. For example, "FINAL #12" splits into "FINAL" and "12".
                matchInfo = matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");

                try {
                    if (matchInfo.indexOf(" #") > -1) {
                        matchnumber = matchInfo.substring(matchInfo.indexOf(" #") + 2, matchInfo.length());
                        matchInfo = matchInfo.substring(0, matchInfo.indexOf(" #"));
                    }
                } catch (Exception ex) {
                }

                MainFrame.getInstance().getControlPanelFila().setNames(name1ToShow, name2ToShow, category2, matchInfo, matchnumber, category2b);
                if (!MainFrame.getInstance().getControlPanelFila().isVisible()) {
                    MainFrame.getInstance().getControlPanelFila().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelFila().setVisible(true);
                }

                MainFrame.getInstance().getControlPanelFila().repaint();
            } else {
                org.belrerio.setppfila.anzeige.beans.AnzeigeMaster anzMasterFila
                        = new org.belrerio.setppfila.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
                try {
                    if (drawRecord2 != null) {
                        // Win types for sport 5 are cached in the main frame's map, so the lookup
                        // runs only on first use. They are only set when a draw record is present.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(5)) {
                            MainFrame.getInstance().getWinTypes().put(5, WinTypeDao.getWinTypesForSport(5));
                        }
                        anzMasterFila.setWintypes(buildWinTypes(5));
                    }
                } catch (Exception ex) {
                }

                org.belrerio.setppfila.anzeige.AnzeigeControlPanel acPanelFila
                        = new org.belrerio.setppfila.anzeige.AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());

                // The new master and control panel must be registered before anything below reads
                // them back through getMasterFila and getControlPanelFila.
                MainFrame.getInstance().setAnzMaster(anzMasterFila);
                MainFrame.getInstance().setAnzControlPanel(acPanelFila);
                MainFrame.getInstance().getMasterFila().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelFila().setWindowTitle();

                String category2 = cat.getCategoryName();

                if ((categoryEvent.getShortName() != null) && !categoryEvent.getShortName().equals("")) {
                    category2 = categoryEvent.getShortName();
                }

                String category2b = category2 + "";

                String name1ToShow = nameAka;
                String name2ToShow = nameAo;

                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    name1ToShow = "";
                    name2ToShow = "";
                }

                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    category2 = "";
                }

                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        category2 = AppSettings.getMonitorNameReplaced();
                    } else {
                        category2 = AppSettings.getMonitorNameReplaced() + " - " + category2;
                    }
                }
                String matchInfo = MatchIdCodec.getMatchInfo(matchid, pools, cat.getCategoryName());
                if (!matchInfo.equals("")) {
                    if ((matchInfo.indexOf("REPECHAGE") > -1) || matchInfo.indexOf("REPSF1") > -1 || matchInfo.indexOf("REPSF2") > -1) {

                        int pospool = MatchIdCodec.parseSecondaryPool(matchid);

                        if (pospool < 3) {
                            category2 = category2 + " | " + matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            category2 = category2 + " | " + matchInfo;
                        }
                    } else {
                        category2 = category2 + " | " + matchInfo;
                    }
                }
                String matchnumber = "";

                matchInfo = matchInfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");

                try {
                    if (matchInfo.indexOf(" #") > -1) {
                        matchnumber = matchInfo.substring(matchInfo.indexOf(" #") + 2, matchInfo.length());
                        matchInfo = matchInfo.substring(0, matchInfo.indexOf(" #"));
                    }
                } catch (Exception ex) {
                }

                MainFrame.getInstance().getControlPanelFila().setNames(name1ToShow, name2ToShow, category2, matchInfo, matchnumber, category2b);
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
                    // Maximizing is deferred until the window opens, because setting the state
                    // before that may not take effect.
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
                        }
                    });
                }
                // Decoration can only be changed on a frame that is not displayable, so it is
                // hidden and disposed first, then shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setVisible(true);
                }
                if (AppSettings.getPpAkaOnRightSide().equals("true")) {
                    MainFrame.getInstance().getControlPanelFila().changeControlPanelSide();
                }

                if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
                    MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(98, "");
                }

                // The ScoreboardPanel is built only for its effect on the small display; the
                // reference is not kept.
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall(), "uww");

                // Only added when the display is first created, so the menu gets a single Referees
                // button. The button opens assignments for whatever match the small display shows
                // when it is clicked.
                JButton button = new JButton("Referees");
                button.setActionCommand("Referees");
                button.setIcon(new ImageIcon("images/referee.gif"));
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid());
                    }
                });
                MainFrame.getInstance().getControlPanelFila().getMainmenu().addButton(button);
            }
            // The country text is shown only if neither setting hides it. Otherwise the nation
            // fields and the aka and ao texts on both displays are cleared.
            if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
                MainFrame.getInstance().getControlPanelFila().setNationAka(CompetitorFactory.nationOf(a1));
                MainFrame.getInstance().getControlPanelFila().setNationAo(CompetitorFactory.nationOf(a2));
            } else {
                MainFrame.getInstance().getControlPanelFila().setNationAka("");
                MainFrame.getInstance().getControlPanelFila().setNationAo("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setAoText("");
            }

            if (AppSettings.getHideClubOnViews().equals("false") && AppSettings.getSetShowClubLogo().equals("true")) {
                if (club1.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + club1.getClubId() + ".jpg");
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + club1.getClubId() + ".jpg");
                }
                if (club2.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + club2.getClubId() + ".jpg");
                    MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + club2.getClubId() + ".jpg");
                }
            }
            MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().toFront();
            String currentMatchID = "";
            // currentMatchID is read from the display before setMatchInformation loads the new id;
            // reading it afterwards would always equal matchid, and the reset below would never
            // run. Without a draw record it stays "", so any non-empty matchid triggers the reset.
            if (drawRecord2 != null) {
                currentMatchID = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelFila().updateWriteModePosition(drawRecord2, row, col, row2, col2, actrow, actcol);
                MainFrame.getInstance().getControlPanelFila().setMatchInformation(a1.getRegistrationNumber(), a2.getRegistrationNumber(), matchid);
            } else {
                MainFrame.getInstance().getControlPanelFila().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(113, "");
            }

            if (AppSettings.getSetShowQrCodeMatchInfo().equals("true")) {
                if (drawRecord2 != null && matchid != null && !matchid.equals("")) {

                    String matchInfo = MatchLabels.buildMatchInfo(a1, nation1, a2, nation2, cat, false);

                    // The QR image is written under the match id, and its temp path is saved as
                    // the pp logo property, so the logo changes with each match.
                    MatchLabels.saveTempQr(matchid + ".png", matchInfo);
                    MainFrame.getInstance().getMasterFila().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
                    MainFrame.getInstance().getMasterFila().saveProps();
                    MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(157, "");
                }
            }

            // Video review icons, like the QR code and the draw position, are only touched for a
            // real draw match with a non-empty id.
            if (drawRecord2 != null && matchid != null && !matchid.equals("")) {
                VideoReviewIcons.updateVrIcons(cat.getCategoryNumber(), a1.getRegistrationNumber(), a2.getRegistrationNumber(), "uww", cat.getCategoryName());
            }

            MainFrame.getInstance().getControlPanelFila().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelFila().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));

            // Stores the competitors, clubs, nations and category on the master, so later display
            // actions use this match's data.
            MainFrame.getInstance().setLastPpUsed(4);
            MainFrame.getInstance().getMasterFila().setAth1(a1);
            MainFrame.getInstance().getMasterFila().setAth2(a2);
            MainFrame.getInstance().getMasterFila().setClub1(club1);
            MainFrame.getInstance().getMasterFila().setClub2(club2);
            MainFrame.getInstance().getMasterFila().setNat1(nation1);
            MainFrame.getInstance().getMasterFila().setNat2(nation2);
            MainFrame.getInstance().getMasterFila().setCat(cat);

            MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(157, "");

            // resetMatchID, or a null current id, forces the comparison below to see a new match,
            // so the clock and schedule reset even when the same match is loaded again.
            if (currentMatchID == null || resetMatchID) {
                currentMatchID = "";
            }
            if (matchid == null) {
                matchid = "";
            }
            // a different match was loaded: reset schedule, match time and countdown
            if (!matchid.equals(currentMatchID)) {
                // With no configured match time, the clock's own start value is sent back, so the
                // reset keeps the current duration. For example, a clock starting at 180 sends
                // "180".
                String mtx = AppSettings.getPropertyOrEmpty("matchtime");
                if (mtx.equals("")) {
                    mtx = "" + (MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getClock().getSecoundsstart());
                }
                // These notifications run in this order: the schedule update is suppressed first,
                // then the time is set, then the countdown resets.
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(2, "" + mtx);
                MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(41, "");
            }

        } catch (Exception ex) {

        }

    }

}
