package org.belrerio.set.extension.display;
import java.awt.Frame;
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
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.setppwako.anzeige.AnzeigeControlPanel;
import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.interfaces.IDrawRecord;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;

public class MatchDisplayUpdater {

    private static void showMatch(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid) {
        try {
            IDrawRecord mitschrift = null;
            if (mitschriftobject != null && mitschriftobject instanceof IDrawRecord) {
                mitschrift = (IDrawRecord) mitschriftobject;
            }
            Club clubAka = new Club();
            Country nationAka = new Country();
            Club clubAo = new Club();
            Country nationAo = new Country();

            int poolcount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // A registration number of 0 or less leaves the empty Club and Country created above,
            // so later code can call getClubId() and pass nations without null checks.
            if (athaka.getRegistrationNumber() > 0) {
                clubAka = ClubQueries.findClubByNumber(athaka.getClubNumber());
                nationAka = NationDao.findNationById(clubAka.getNationId());
            }
            if (athao.getRegistrationNumber() > 0) {
                clubAo = ClubQueries.findClubByNumber(athao.getClubNumber());
                nationAo = NationDao.findNationById(clubAo.getNationId());
            }
            String athlInfo1 = ScoreboardLabels.buildCompetitorText(athaka, "\n", clubAka, nationAka, cat);
            String athlInfo2 = ScoreboardLabels.buildCompetitorText(athao, "\n", clubAo, nationAo, cat);

            // Competitor numbers are prefixed only for non-team categories and only for a
            // competitor with a non-empty name.
            if (AppSettings.getShowCompNumbers().equals("true") && !cat.getTeamFlag().equals("t")) {
                if (!athaka.getName().equals("")) {
                    athlInfo1 = CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + athlInfo1;
                }

                if (!athao.getName().equals("")) {
                    athlInfo2 = CompetitorNumberCache.lookupNumber(athao.getName()) + " " + athlInfo2;
                }
            }
            // Reuses the existing display pair when both the control panel and the master exist;
            // otherwise a new pair is built and registered on MainFrame.
            if (MainFrame.getInstance().getControlPanelWako() != null && MainFrame.getInstance().getMasterWako() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterWako().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelWako().setWindowTitle();
                String catName = cat.getCategoryName();
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    catName = catevent.getShortName();
                }
                String athlShown1 = athlInfo1;
                String athlShown2 = athlInfo2;
                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    athlShown1 = "";
                    athlShown2 = "";
                }
                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    catName = "";
                }

                // With the category text hidden, only the monitor name is shown; otherwise it is
                // prefixed, e.g. monitor "T1" and category "U18" give "T1 - U18".
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        catName = AppSettings.getMonitorNameReplaced();
                    } else {
                        catName = AppSettings.getMonitorNameReplaced() + " - " + catName;
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolcount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) {
                    // Repechage rounds whose secondary pool number from the match id is below 3
                    // are labelled "BRONZE MEDAL"; pool 3 and above keep the raw round text. For
                    // example, "REPSF1" in pool 2 becomes "BRONZE MEDAL", in pool 3 it stays
                    // "REPSF1".
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1) || (matchroundinfo.indexOf("REPSF2") > -1)) {
                        int pos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (pos < 3) {
                            catName = catName + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            catName = catName + " | " + matchroundinfo;
                        }
                    } else {
                        catName = catName + " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelWako().setNames(athlShown1, athlShown2, catName);

                // A hidden panel is activated before it is shown, so a panel closed earlier comes
                // back on the next match.
                if (!MainFrame.getInstance().getControlPanelWako().isVisible()) {
                    MainFrame.getInstance().getControlPanelWako().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelWako().setVisible(true);
                }
                MainFrame.getInstance().getControlPanelWako().repaint();
            } else {
                AnzeigeMaster anzmasterwako = new AnzeigeMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
                try {
                    if (mitschrift != null) {
                        // Win types for sport 4 are loaded from the database once and cached in
                        // MainFrame's map; a failure here is swallowed so the display still opens
                        // without win types.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(4)) {
                            MainFrame.getInstance().getWinTypes().put(4, WinTypeDao.getWinTypesForSport(4));

                        }
                        anzmasterwako.setWintypes(buildWinTypes(4));

                    }
                } catch (Exception ignored) {

                }

                AnzeigeControlPanel acw = new AnzeigeControlPanel(true, MainFrame.getInstance().getPointPanelResolution());

                // Both objects have to be registered before the
                // getMasterWako()/getControlPanelWako() calls below, which read them back from
                // MainFrame.
                MainFrame.getInstance().setAnzMaster(anzmasterwako);
                MainFrame.getInstance().setAnzControlPanel(acw);
                MainFrame.getInstance().getMasterWako().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelWako().setWindowTitle();

                String catName = cat.getCategoryName();
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    catName = catevent.getShortName();
                }
                String athlShown1 = athlInfo1;
                String athlShown2 = athlInfo2;
                if (AppSettings.getPpDoNotShowText().equals("true")) {
                    athlShown1 = "";
                    athlShown2 = "";
                }
                if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                    catName = "";
                }

                // Same monitor-name prefix rule as the branch for an existing panel.
                if (AppSettings.getPpShowTextTatami().equals("true")) {
                    if (AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                        catName = AppSettings.getMonitorNameReplaced();
                    } else {
                        catName = AppSettings.getMonitorNameReplaced() + " - " + catName;
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolcount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) {
                    // Same bronze-medal relabelling as the branch for an existing panel; both
                    // copies have to be kept in step.
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1) || (matchroundinfo.indexOf("REPSF2") > -1)) {
                        int pos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (pos < 3) {
                            catName = catName + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            catName = catName + " | " + matchroundinfo;
                        }
                    } else {
                        catName = catName + " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelWako().setNames(athlShown1, athlShown2, catName);
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                // Maximising is done in windowOpened, so it is applied after the window is shown
                // rather than to a frame that is not yet visible.
                if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setExtendedState(Frame.MAXIMIZED_BOTH);
                        }
                    });
                }
                // setUndecorated is only allowed on a frame that is not displayable, so the window
                // is hidden and disposed first and then shown again.
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setVisible(true);

                }

                if (AppSettings.getPpAkaOnRightSide().equals("true")) {
                    MainFrame.getInstance().getControlPanelWako().changeControlPanelSide();
                }

                if (AppSettings.getPpAkaOnRightSideMain().equals("true")) {
                    MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(98, "");
                }
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall(), "wako");

                // Button is added only when the panel is created, so repeated calls do not add
                // duplicates; on click it opens the referee assignment for the match id the small
                // display holds at that moment.
                final JButton refereeButton = new JButton("Referees");
                refereeButton.setActionCommand("Referees");
                refereeButton.setIcon(new ImageIcon("images/referee.gif"));
                refereeButton.addActionListener(
                        new ActionListener() {
                            @Override
                            public void actionPerformed(final ActionEvent e) {
                                RefereeAssignmentFrame2.openForMatch(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid());

                            }

                        }
                );
                MainFrame.getInstance().getControlPanelWako().getMainmenu().addButton(refereeButton);

            }

            // Nations are shown only when neither hide setting is "true"; otherwise the nation
            // fields and the competitor texts on both displays are cleared.
            if (AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false")) {
                MainFrame.getInstance().getControlPanelWako().setNationAka(CompetitorFactory.nationOf(athaka));
                MainFrame.getInstance().getControlPanelWako().setNationAo(CompetitorFactory.nationOf(athao));

            } else {
                MainFrame.getInstance().getControlPanelWako().setNationAka("");
                MainFrame.getInstance().getControlPanelWako().setNationAo("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setAkaText("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setAkaText("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setAoText("");
                MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setAoText("");
            }
            if (AppSettings.getHideClubOnViews().equals("false")) {
                if (AppSettings.getSetShowClubLogo().equals("true")) {
                    // A club id of 0 or less, including the empty Club used for unregistered
                    // competitors, sets no logo, and the logo set earlier stays unchanged.
                    if (clubAka.getClubId() > 0) {
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + clubAka.getClubId() + ".jpg");
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setClublogoAka(PhotoPaths.clubsPhotoPath() + "/" + clubAka.getClubId() + ".jpg");
                    }
                    if (clubAo.getClubId() > 0) {
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + clubAo.getClubId() + ".jpg");
                        MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().setClublogoAo(PhotoPaths.clubsPhotoPath() + "/" + clubAo.getClubId() + ".jpg");
                    }

                }

            }
            MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().toFront();

            // oldMatchid stays "" when no draw record is given, so a non-empty matchid always
            // counts as a new match below and the clock is reset.
            String oldMatchid = "";
            // The previous match id is read before setMatchInformation stores the new one, so the
            // comparison below can tell whether the match changed.
            if (mitschrift != null) {
                oldMatchid = MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelWako().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
                MainFrame.getInstance().getControlPanelWako().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
            } else {

                MainFrame.getInstance().getControlPanelWako().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(113, "");
            }
            // The QR image is written under the match id and its path is saved in the display
            // properties, so an empty or null id is skipped to keep it from writing "temp/.png".
            if (AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null && matchid != null && !matchid.equals("")) {
                String matchInfo = MatchLabels.buildMatchInfo(athaka, nationAka, athao, nationAo, cat, false);
                MatchLabels.saveTempQr(matchid + ".png", matchInfo);
                MainFrame.getInstance().getMasterWako().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
                MainFrame.getInstance().getMasterWako().saveProps();
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(150, "");
            }

            MainFrame.getInstance().getControlPanelWako().setMatchtime(AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelWako().setRounds(AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
            // The master gets competitors, clubs, nations and category before event 150 is sent
            // below, so the displays redraw with the new data.
            MainFrame.getInstance().setLastPpUsed(5);
            MainFrame.getInstance().getMasterWako().setAth1(athaka);
            MainFrame.getInstance().getMasterWako().setAth2(athao);

            MainFrame.getInstance().getMasterWako().setClub1(clubAka);
            MainFrame.getInstance().getMasterWako().setClub2(clubAo);
            MainFrame.getInstance().getMasterWako().setNat1(nationAka);
            MainFrame.getInstance().getMasterWako().setNat2(nationAo);
            MainFrame.getInstance().getMasterWako().setCat(cat);

            MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(150, "");
            // A null stored id, or a caller asking for a reset, is treated as "no previous match",
            // so the clock and round times are reset even when the same matchid is shown again.
            if (oldMatchid == null || resetlastmatchid) {
                oldMatchid = "";
            }
            // Normalised to "" so the equals check below cannot throw; a null id then counts as
            // the same match only when the previous id is also empty.
            if (matchid == null) {
                matchid = "";

            }

            // a different match is shown: reset the clock and round times
            if (!matchid.equals(oldMatchid)) {
                // An empty "matchtime" setting falls back to the clock's current start seconds, so
                // the value sent with event 2 is never empty.
                String defmin = AppSettings.getPropertyOrEmpty("matchtime");
                if (defmin.equals("")) {
                    defmin = MainFrame.getInstance().getControlPanelWako().getAnzeigeMain().getClock().getSecoundsstart() + "";
                }
                // Order matters: 44 goes out before 2 and 41, so the timer reset that follows runs
                // with the "NOSCHEDULEUPDATE" flag already sent.
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(2, defmin + "");
                MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(41, "");

            }

        } catch (Exception ex) {

        }

    }

}
