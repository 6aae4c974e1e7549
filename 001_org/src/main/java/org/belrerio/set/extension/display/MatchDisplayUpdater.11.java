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
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.set.files.FilePaths;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.qr.MatchQrCode;
import org.belrerio.set.vr.VrIcons;

/** Updates the live scoreboard panels for a match. */
public class MatchDisplayUpdater {

    /**
     * Shows the given BJJ match on the point panel, creating the panel first when it does not exist yet.
     */
    private static void updateDisplay3(Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject,
            Integer akax, Integer akay, Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid,
            CompetitionSettings catevent, boolean resetlastmatchid) {
        // Every failure in this update is swallowed, so a bad lookup leaves the scoreboard partly
        // updated instead of stopping the caller.
        try {
            org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord mitschrift = null;
            // Any other object type leaves mitschrift null, which is treated as display-only: no
            // winner buttons, no QR code, no VR icons and no match information written to the
            // panel.
            if (mitschriftobject != null
                    && mitschriftobject instanceof org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord) {
                mitschrift = (org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord) mitschriftobject;
            }
            Club veraka = new Club();
            Country nataka = new Country();
            Club verao = new Club();
            Country natao = new Country();
            // Pool count is fetched once and used by both branches to turn the match id into round
            // info.
            int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
            // Club and nation are looked up only for registered athletes (number above 0);
            // otherwise the empty Club and Country created above are used, and their club id of 0
            // later suppresses the logo.
            if (athaka.getRegistrationNumber() > 0) {
                veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
                nataka = NationDao.findNationById(veraka.getNationId());
            }
            if (athao.getRegistrationNumber() > 0) {
                verao = ClubQueries.findClubByNumber(athao.getClubNumber());
                natao = NationDao.findNationById(verao.getNationId());
            }
            String akatext = ScoreboardLabels.buildAthleteLabel(athaka, "\n", veraka, nataka, cat);
            String aotext = ScoreboardLabels.buildAthleteLabel(athao, "\n", verao, natao, cat);
            {
                // Competitor numbers are prefixed only outside team categories and only for
                // athletes with a non-empty name, so empty slots get no stray number.
                if (org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true")
                        && !cat.getTeam().equals("t")) {
                    String regnostring;
                    if (!athaka.getName().equals("")) {
                        regnostring = CompetitorNumberCache.lookupNumber(athaka.getName());
                        akatext = regnostring + " " + akatext;
                    }
                    if (!athao.getName().equals("")) {
                        regnostring = CompetitorNumberCache.lookupNumber(athao.getName());
                        aotext = regnostring + " " + aotext;
                    }
                }
            }
            // A panel that already exists only gets its texts refreshed and is re-shown if hidden;
            // the else branch builds master and panel from scratch and must repeat the same text
            // logic, so changes to labels belong in both branches.
            if (MainFrame.getInstance().getControlPanelBjj() != null && MainFrame.getInstance().getMasterBjj() != null) {
                MainFrame.getInstance().getLogger().info("point panel is not null");
                MainFrame.getInstance().getMasterBjj().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelBjj().setWindowTitle();
                String categorytext = cat.getCategoryName();
                // A non-empty short name from the competition settings replaces the full category
                // name on the scoreboard.
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    categorytext = catevent.getShortName();
                }
                String akatextshow = akatext;
                String aotextshow = aotext;
                // Hiding the text blanks only the copies sent to the panel; akatext and aotext
                // themselves are kept.
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) { //$NON-NLS-1$
                    akatextshow = "";
                    aotextshow = "";
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                    categorytext = "";
                }
                // The tatami name is applied after the category may have been cleared; when the
                // category is hidden only the monitor name remains, otherwise it is prefixed as
                // "name - category". Round info is then appended to whichever text results, even
                // when the category itself is hidden.
                if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) { //$NON-NLS-1$
                    if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                        categorytext = AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext; //$NON-NLS-1$
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
                // An empty round info adds nothing, so the category line gets no trailing
                // separator.
                if (!matchroundinfo.equals("")) { //$NON-NLS-1$
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1)
                            || (matchroundinfo.indexOf("REPSF2") > -1)) { //$NON-NLS-1$
                        // Repechage and repechage semifinal rounds are relabelled as bronze medal
                        // matches only when the secondary pool position is below 3; from position
                        // 3 on, the round text is shown unchanged.
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext += " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
                                    .replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext += " | " + matchroundinfo;
                        }
                    } else {
                        categorytext += " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelBjj().setNames(akatextshow, aotextshow, categorytext);
                if (MainFrame.getInstance().getControlPanelBjj().isVisible() == false) {
                    MainFrame.getInstance().getControlPanelBjj().acitvateAnzeigeMain();
                    MainFrame.getInstance().getControlPanelBjj().setVisible(true);
                }
                MainFrame.getInstance().getControlPanelBjj().repaint();
            } else {
                org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster anzmasterbjj = new org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster(
                        MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
                try {
                    if (mitschrift != null) {
                        // Win types for sport 9 are loaded from the database only once and kept in
                        // the main frame's map; buildWinTypes reads that cache. A failure here is
                        // swallowed, so the panel still opens without win types.
                        if (!MainFrame.getInstance().getWinTypes().containsKey(9)) {
                            MainFrame.getInstance().getWinTypes().put(9, WinTypeDao.getWinTypesForSport(9));
                        }
                        anzmasterbjj.setWintypes(buildWinTypes(9));
                    }
                } catch (Exception e) {
                }
                org.belrerio.setppbjj.anzeige.AnzeigeControlPanel acpanelbjj = new org.belrerio.setppbjj.anzeige.AnzeigeControlPanel(
                        true, MainFrame.getInstance().getPointPanelResolution());
                // Master and panel are registered on the main frame before anything below reads
                // them back through getMasterBjj and getControlPanelBjj.
                MainFrame.getInstance().setAnzMaster(anzmasterbjj);
                MainFrame.getInstance().setAnzControlPanel(acpanelbjj);
                MainFrame.getInstance().getMasterBjj().setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                MainFrame.getInstance().getControlPanelBjj().setWindowTitle();
                String categorytext = cat.getCategoryName();
                if (catevent.getShortName() != null && !catevent.getShortName().equals("")) {
                    categorytext = catevent.getShortName();
                }
                String akatextshow = akatext;
                String aotextshow = aotext;
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) { //$NON-NLS-1$
                    akatextshow = "";
                    aotextshow = "";
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                    categorytext = "";
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) { //$NON-NLS-1$
                    if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) { //$NON-NLS-1$
                        categorytext = AppSettings.getMonitorNameReplaced();
                    } else {
                        categorytext = AppSettings.getMonitorNameReplaced() + " - " + categorytext; //$NON-NLS-1$
                    }
                }
                String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
                if (!matchroundinfo.equals("")) { //$NON-NLS-1$
                    if ((matchroundinfo.indexOf("REPECHAGE") > -1) || (matchroundinfo.indexOf("REPSF1") > -1)
                            || (matchroundinfo.indexOf("REPSF2") > -1)) { //$NON-NLS-1$
                        int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                        if (fieldpos < 3) {
                            categorytext += " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL")
                                    .replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                        } else {
                            categorytext += " | " + matchroundinfo;
                        }
                    } else {
                        categorytext += " | " + matchroundinfo;
                    }
                }
                MainFrame.getInstance().getControlPanelBjj().setNames(akatextshow, aotextshow, categorytext);
                // Saved bounds are applied before the maximize listener and the undecorated
                // switch, so a restored window gets its position first and then its state.
                if (MainFrame.getInstance().getPointPanelLocation() != null) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain()
                            .setBounds(MainFrame.getInstance().getPointPanelLocation());
                }
                // Maximizing is deferred to windowOpened because setting the extended state before
                // the frame is shown may not take effect on every platform.
                if (MainFrame.getInstance().getPointPanelState() == Frame.MAXIMIZED_BOTH) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowOpened(WindowEvent e) {
                            MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain()
                                    .setExtendedState(Frame.MAXIMIZED_BOTH);
                        }
                    });
                }
                if (MainFrame.getInstance().isPointPanelUndecorated()) {
                    // Undecorated can only be set on a frame that is not displayable, so the
                    // window is hidden and disposed first, then shown again; skipping the dispose
                    // makes setUndecorated throw.
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setVisible(false);
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().dispose();
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setUndecorated(true);
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setVisible(true);
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSide().equals("true")) { //$NON-NLS-1$
                    MainFrame.getInstance().getControlPanelBjj().changeControlPanelSide();
                }
                if (org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSideMain().equals("true")) { //$NON-NLS-1$
                    MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x62, ""); //$NON-NLS-1$
                }
                // The small scoreboard and the Referees button are added only when the panel is
                // created, so repeated updates do not stack duplicate buttons.
                new ScoreboardPanel(0, MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall(), "bjj");
                JButton breferee = new JButton("Referees");
                breferee.setActionCommand("Referees");
                breferee.setIcon(new ImageIcon("images/referee.gif"));
                breferee.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The match id is read from the small display when the button is pressed,
                        // so the button always refers to the match currently shown, not the one
                        // current at creation.
                        RefereeAssignmentFrame2.openForMatch(
                                MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid());
                    }
                });
                MainFrame.getInstance().getControlPanelBjj().getMainmenu().addButton(breferee);

            }
            // Nations are shown only when neither the panel setting nor the global view setting
            // hides them; otherwise nation and athlete texts on both displays are blanked.
            if (org.belrerio.set.W.settings.AppSettings.getPpHideCountryName().equals("false") //$NON-NLS-1$
                    && org.belrerio.set.W.settings.AppSettings.getSetHideCountryOnViews().equals("false")) { //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().setNationAka(CompetitorFactory.nationOf(athaka));
                MainFrame.getInstance().getControlPanelBjj().setNationAo(CompetitorFactory.nationOf(athao));
            } else {
                MainFrame.getInstance().getControlPanelBjj().setNationAka(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().setNationAo(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setAkaText(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setAkaText(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setAoText(""); //$NON-NLS-1$
                MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setAoText(""); //$NON-NLS-1$
            }

            if (org.belrerio.set.W.settings.AppSettings.getHideClubOnViews().equals("false") //$NON-NLS-1$
                    && org.belrerio.set.W.settings.AppSettings.getSetShowClubLogo().equals("true")) { //$NON-NLS-1$
                // Club logos are expected as "<club id>.jpg" in the clubs photo folder, e.g. club
                // id 42 gives ".../42.jpg"; id 0 means no club and no logo.
                if (veraka.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setClublogoAka(
                            FilePaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setClublogoAka(
                            FilePaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                if (verao.getClubId() > 0) {
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().setClublogoAo(
                            FilePaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                    MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().setClublogoAo(
                            FilePaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().toFront();
            String oldmatchid = ""; //$NON-NLS-1$
            // Old id is read before setMatchInformation stores the new one; reading it afterwards
            // would always match and the clock reset would never run. Without a draw record the
            // old id stays empty and the winner buttons are disabled, since no result can be
            // written back.
            if (mitschrift != null) {
                oldmatchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getMatchid();
                MainFrame.getInstance().getControlPanelBjj().updateWriteModePosition(mitschrift, akax, akay, aox, aoy,
                        xrel, yrel);
                MainFrame.getInstance().getControlPanelBjj().setMatchInformation(athaka.getRegistrationNumber(),
                        athao.getRegistrationNumber(), matchid);
            } else {
                MainFrame.getInstance().getControlPanelBjj().disableWinnerButtons();
            }
            if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x71, ""); //$NON-NLS-1$
            }
            // The QR logo is written only for a real match with a draw record; its path is stored
            // in the display properties and saved before the displays are told to reload.
            if (org.belrerio.set.W.settings.AppSettings.getSetShowQrCodeMatchInfo().equals("true") && mitschrift != null //$NON-NLS-1$
                    && matchid != null && !matchid.equals("")) { //$NON-NLS-1$
                String matchinfo = MatchQrCode.buildMatchInfo(athaka, nataka, athao, natao, cat, false);
                MatchQrCode.saveTempQr(matchid + ".png", matchinfo); //$NON-NLS-1$
                MainFrame.getInstance().getMasterBjj().getAnzeigeprops().setProperty("pplogo",
                        "temp/" + matchid + ".png"); //$NON-NLS-1$ //$NON-NLS-2$
                MainFrame.getInstance().getMasterBjj().saveProps();
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x96, ""); //$NON-NLS-1$
            }
            if ((mitschrift != null && matchid != null && !matchid.equals(""))) { //$NON-NLS-1$
                VrIcons.updateVrIcons(cat.getCategoryNumber(), athaka.getRegistrationNumber(),
                        athao.getRegistrationNumber(), "bjj", cat.getCategoryName());
            }
            MainFrame.getInstance().getControlPanelBjj()
                    .setMatchtime(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime"));
            MainFrame.getInstance().getControlPanelBjj().setRounds(
                    org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("ppnumberofrounds"));
            // Records this panel as the last one used, then hands athletes, clubs, nations and
            // category to the master before the displays refresh.
            MainFrame.getInstance().setLastPpUsed(10);
            MainFrame.getInstance().getMasterBjj().setAth1(athaka);
            MainFrame.getInstance().getMasterBjj().setAth2(athao);
            MainFrame.getInstance().getMasterBjj().setClub1(veraka);
            MainFrame.getInstance().getMasterBjj().setClub2(verao);
            MainFrame.getInstance().getMasterBjj().setNat1(nataka);
            MainFrame.getInstance().getMasterBjj().setNat2(natao);
            MainFrame.getInstance().getMasterBjj().setCat(cat);
            MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x96, ""); //$NON-NLS-1$
            // When the caller asks for a reset, or the panel had no match id, the old id becomes
            // empty, so any non-empty new match id counts as a change and triggers the clock reset
            // below.
            if (oldmatchid == null || resetlastmatchid) {
                oldmatchid = "";
            }
            // A null match id is treated as empty so the comparison below cannot fail.
            if (matchid == null) {
                matchid = "";
            }
            // The timer and schedule notifications fire only when the shown match changes, so
            // redisplaying the same match keeps the running clock and round state untouched.
            if (!matchid.equals(oldmatchid)) {
                String matchtime = org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime");
                // With no configured match time, the clock's own start value is sent back, so the
                // reset keeps the duration the clock already had instead of sending an empty
                // value.
                if (matchtime.equals("")) {
                    matchtime = "" + MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getClock()
                            .getSecoundsstart();
                }
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x2c, "NOSCHEDULEUPDATE");
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x02, "" + matchtime);
                MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0x29, "");
            }
        } catch (Exception ex) {
        }
    }

}
