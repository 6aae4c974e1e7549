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

public class MatchDisplayUpdater {

  /**
   * Pushes one match onto the sambo point panel, building the panel on first use. A null or
   * non-IDrawRecord mitschriftobject means display-only mode: winner buttons are disabled, the
   * write position and match information are not set, and the QR code and video review icons are
   * skipped.
   */
  private static void updateDisplay7(
          Athlete athaka, Athlete athao, CategoryInfo cat, Object mitschriftobject, Integer akax, Integer akay,
          Integer aox, Integer aoy, Integer xrel, Integer yrel, String matchid, CompetitionSettings catevent, boolean resetlastmatchid)
  {
     try {

        org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord mitschrift = null;
        if (mitschriftobject != null && (mitschriftobject instanceof org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord)) {
           mitschrift = (org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord) mitschriftobject;
        }

        Club veraka = new Club();
        Country nataka = new Country();
        Club verao = new Club();
        Country natao = new Country();

        int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

        // Registration number 0 or less marks an empty slot. The club and nation then stay as
        // blank new objects, and their club id is checked again before a logo is set.
        if (athaka.getRegistrationNumber()>0) {
           veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
           nataka = NationDao.findNationById(veraka.getNationId());
        }

        if (athao.getRegistrationNumber() > 0) {
           verao = ClubQueries.findClubByNumber(athao.getClubNumber());
           natao = NationDao.findNationById(verao.getNationId());
        }

        String akatext = SerialInterfacePanel.formatCompetitorText(athaka, "\n", veraka, nataka, cat);
        String aotext = SerialInterfacePanel.formatCompetitorText(athao, "\n", verao, natao, cat);

        // Team categories ("t") never get a competitor number prefix.
        if (  org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true") && !cat.getTeam().equals("t")) {
           if (!athaka.getName().equals("")) {
              akatext = org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(athaka.getName()) + " " + akatext;
           }

           if (!athao.getName().equals("")) {
              aotext =  org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(athao.getName()) + " " + aotext;
           }

        }

        if (  MainFrame.getInstance().getControlPanelSambo() != null &&  MainFrame.getInstance().getMasterSambo() != null) {

           MainFrame.getInstance().getLogger().info("point panel is not null");

           //sambo
           MainFrame.getInstance().getMasterSambo().setTemplicensecontent( MainFrame.getInstance().getLicenseContent());

           MainFrame.getInstance().getControlPanelSambo().setWindowTitle();


           String categorytext = cat.getCategoryName();


           if (catevent.getShortName() != null) {
              if (!catevent.getShortName().equals("")) {
                 categorytext = catevent.getShortName();
              }
           }

           String akatextshow = akatext;
           String aotextshow = aotext;
           if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowText().equals("true")) {
              akatextshow = "";
              aotextshow = "";
           }

           if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
              categorytext = "";
           }

           // The tatami name is added after the category may have been cleared. With the category
           // hidden, only the monitor name is shown. Otherwise it is placed in front, as "monitor
           // - category".
           if (org.belrerio.set.W.settings.AppSettings.getPpShowTextTatami().equals("true")) {
              if (org.belrerio.set.W.settings.AppSettings.getPpDoNotShowTextCategory().equals("true")) {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced();
              }  else {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced() + " - " + categorytext;
              }
           }

           String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());

           // Repechage rounds are looked for by substring. With a secondary pool of 1 or 2,
           // REPECHAGE, REPSF1 and REPSF2 are all shown as BRONZE MEDAL. From position 3 on, the
           // round text is shown unchanged. For example, "REPSF1" at position 2 becomes "BRONZE
           // MEDAL".
           if (!matchroundinfo.equals("")) {
              if (matchroundinfo.indexOf("REPECHAGE") <= -1 && matchroundinfo.indexOf("REPSF1") <= -1 && matchroundinfo.indexOf("REPSF2") <= -1) {
                 categorytext  = categorytext + " | " + matchroundinfo;
              } else {
                 // repechage matches on the first two positions are shown as bronze medal matches
                 int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);

                 if (fieldpos < 3) {
                    categorytext  = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                 } else {
                    categorytext  = categorytext + " | " + matchroundinfo;
                 }

              }
           }

           MainFrame.getInstance().getControlPanelSambo().setNames(akatextshow, aotextshow, categorytext);

           if (!MainFrame.getInstance().getControlPanelSambo().isVisible()) {
              MainFrame.getInstance().getControlPanelSambo().acitvateAnzeigeMain();
              MainFrame.getInstance().getControlPanelSambo().setVisible(true);
           }
           MainFrame.getInstance().getControlPanelSambo().repaint();

        } else {


           //ORIGIN PP FIRST TIME

           org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster anzmastersambo = new org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster(MainFrame.getInstance().getProperties(),  MainFrame.getInstance().getLicenseContent());

           try {
              if (mitschrift != null) {
                 // Win types for sport 12 are loaded into the shared map once and then reused.
                 // They are only needed when results can be written, and any failure here leaves
                 // the panel with no win types instead of stopping the display.
                 if (!MainFrame.getInstance().getWinTypes().containsKey(12)) {
                    MainFrame.getInstance().getWinTypes().put(12, WinTypeDao.getWinTypesForSport(12));
                 }
                 anzmastersambo.setWintypes(buildWinTypes(12));
              }
           } catch (Exception e1) {
              // ignore
           }

           org.belrerio.setppsambo.anzeige.AnzeigeControlPanel acpanelsambo = new org.belrerio.setppsambo.anzeige.AnzeigeControlPanel(true,  MainFrame.getInstance().getPointPanelResolution());

            // The new master and control panel are registered on MainFrame before any
            // getMasterSambo or getControlPanelSambo call below, since those calls read what is
            // set here.
            MainFrame.getInstance().setAnzMaster(anzmastersambo);
            MainFrame.getInstance().setAnzControlPanel(acpanelsambo);


           MainFrame.getInstance().getMasterSambo().setTemplicensecontent( MainFrame.getInstance().getLicenseContent());


           MainFrame.getInstance().getControlPanelSambo().setWindowTitle();


           // This category text logic is the same as in the branch above, so changes to one must
           // be repeated in the other.
           String categorytext = cat.getCategoryName();


           if (catevent.getShortName() != null) {
              if (!catevent.getShortName().equals("")) {
                 categorytext = catevent.getShortName();
              }
           }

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
              }  else {
                 categorytext = org.belrerio.set.W.settings.AppSettings.getMonitorNameReplaced() + " - " + categorytext;
              }
           }

           String matchroundinfo = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());

           if (!matchroundinfo.equals("")) {
              if (matchroundinfo.indexOf("REPECHAGE") <= -1 && matchroundinfo.indexOf("REPSF1") <= -1 && matchroundinfo.indexOf("REPSF2") <= -1 ) {
                 categorytext  = categorytext + " | " + matchroundinfo;
              } else {
                 int fieldpos = MatchIdCodec.parseSecondaryPool(matchid);
                 if (fieldpos < 3) {
                    categorytext  = categorytext + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL").replace("REPSF1", "BRONZE MEDAL").replace("REPSF2", "BRONZE MEDAL");
                 } else {
                    categorytext  = categorytext + " | " + matchroundinfo;
                 }
              }
           }

           MainFrame.getInstance().getControlPanelSambo().setNames(akatextshow, aotextshow, categorytext);

           if (MainFrame.getInstance().getPointPanelLocation() != null) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setBounds(MainFrame.getInstance().getPointPanelLocation());
           }

           // The maximized state is applied in windowOpened because setting it before the frame is
           // shown may not take effect.
           if (MainFrame.getInstance().getPointPanelState() == JFrame.MAXIMIZED_BOTH) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().addWindowListener(new WindowAdapter() {
                 @Override
                 public void windowOpened(WindowEvent e) {
                    MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setExtendedState(JFrame.MAXIMIZED_BOTH);
                 }
              });
           }

           // setUndecorated only works on a frame that is not displayable, so the frame is hidden
           // and disposed first and then shown again.
           if (MainFrame.getInstance().isPointPanelUndecorated()) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setVisible(false);
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().dispose();
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setUndecorated(true);
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setVisible(true);
           }

           if ( org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSide().equals("true")) {
              MainFrame.getInstance().getControlPanelSambo().changeControlPanelSide();
           }

           if ( org.belrerio.set.W.settings.AppSettings.getPpAkaOnRightSideMain().equals("true")) {
              MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(98, "");
           }


           // The scoreboard panel registers itself on the small display in its constructor, so the
           // instance is not kept.
           new org.belrerio.set.extension.matchstatus.ScoreboardPanel(0, MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall(), "sambo");

           JButton breferee = new JButton("Referee/Judge");
           breferee.setActionCommand("Referees");
           breferee.setIcon(new ImageIcon("images/referee.gif"));
           breferee.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                 // The match id is read when the button is clicked, so the referee frame opens for
                 // whatever match is current then, not the one loaded here.
                 RefereeAssignmentFrame2.openForMatch(
                         MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid());
              }
           });
           MainFrame.getInstance().getControlPanelSambo().getMainmenu().addButton(breferee);
        }


        // Nations are shown only when both hide settings are exactly "false". Any other value
        // clears nation and competitor text on both displays.
        if (org.belrerio.set.W.settings.AppSettings.getPpHideCountryName().equals("false") && org.belrerio.set.W.settings.AppSettings.getSetHideCountryOnViews().equals("false")) {
           MainFrame.getInstance().getControlPanelSambo().setNationAka(CompetitorFactory.nationOf(athaka));
           MainFrame.getInstance().getControlPanelSambo().setNationAo(CompetitorFactory.nationOf(athao));
        } else {
           MainFrame.getInstance().getControlPanelSambo().setNationAka("");
           MainFrame.getInstance().getControlPanelSambo().setNationAo("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setAkaText("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setAkaText("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setAoText("");
           MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setAoText("");
        }

        // The logo path is the club photo folder plus "<clubId>.jpg", for example ".../42.jpg" for
        // club 42.
        if (org.belrerio.set.W.settings.AppSettings.getHideClubOnViews().equals("false") && org.belrerio.set.W.settings.AppSettings.getSetShowClubLogo().equals("true")) {
           if (veraka.getClubId() > 0) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setClublogoAka(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setClublogoAka(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + veraka.getClubId() + ".jpg");
           }
           if (verao.getClubId() > 0) {
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().setClublogoAo(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
              MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().setClublogoAo(org.belrerio.set.R.PhotoPaths.clubsPhotoPath() + "/" + verao.getClubId() + ".jpg");
           }
        }



        MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().toFront();


        // Stays empty in display-only mode, because the previous match id is only read when a draw
        // record was passed in.
        String oldmatchid = "";
        if (mitschrift != null) {

           // Must be read before setMatchInformation below replaces the panel's match id, or it
           // would always equal the new one.
           oldmatchid = MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().getMatchid();

           MainFrame.getInstance().getControlPanelSambo().updateWriteModePosition(mitschrift, akax, akay, aox, aoy, xrel, yrel);
           MainFrame.getInstance().getControlPanelSambo().setMatchInformation(athaka.getRegistrationNumber(), athao.getRegistrationNumber(), matchid);
        }
        else {

           MainFrame.getInstance().getControlPanelSambo().disableWinnerButtons();
        }

        // Message 113 is sent only when the database mode is not "integrated".
        if (!MainFrame.getInstance().getDbMode().equals("integrated")) {
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(113, "");
        }

        if (org.belrerio.set.W.settings.AppSettings.getSetShowQrCodeMatchInfo().equals("true") && (mitschrift != null) && (matchid!=null)  && !matchid.equals("")) {
           String matchinfo = org.belrerio.set.barcode.MatchLabels.buildMatchInfo(athaka, nataka, athao, natao,  cat, false);
           org.belrerio.set.barcode.MatchLabels.saveTempQr(matchid + ".png", matchinfo);
           // The QR image is saved as temp/<matchid>.png and set as the panel logo. The properties
           // are saved before message 157 so the display reloads the new logo.
           MainFrame.getInstance().getMasterSambo().getAnzeigeprops().setProperty("pplogo", "temp/" + matchid + ".png");
           MainFrame.getInstance().getMasterSambo().saveProps();
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(157, "");
        }

        if (mitschrift != null && (matchid!=null)  && !matchid.equals("")) {
           org.belrerio.set.videoreview.VideoReviewIcons.updateVrIcons(cat.getCategoryNumber(), athaka.getRegistrationNumber(), athao.getRegistrationNumber(), "sambo", cat.getCategoryName());
        }
        MainFrame.getInstance().getControlPanelSambo().setMatchtime(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime"));
        MainFrame.getInstance().getControlPanelSambo().setRounds(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("ppnumberofrounds"));


        // Marks the sambo panel, id 16, as the last point panel used. The competitors, clubs,
        // nations and category are stored on the master before message 157 so that it refreshes
        // with the current match data.
        MainFrame.getInstance().setLastPpUsed(16);
        MainFrame.getInstance().getMasterSambo().setAth1(athaka);
        MainFrame.getInstance().getMasterSambo().setAth2(athao);
        MainFrame.getInstance().getMasterSambo().setClub1(veraka);
        MainFrame.getInstance().getMasterSambo().setClub2(verao);
        MainFrame.getInstance().getMasterSambo().setNat1(nataka);
        MainFrame.getInstance().getMasterSambo().setNat2(natao);
        MainFrame.getInstance().getMasterSambo().setCat(cat);
        MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(157, "");


        // resetlastmatchid forces oldmatchid to empty, so any non-empty matchid counts as a new
        // match and the clock is reset even when the same match is shown again.
        if (oldmatchid == null ||  resetlastmatchid) {
           oldmatchid = "";
        }

        // A null matchid is treated as empty, so with an empty oldmatchid no clock reset happens.
        if (matchid == null) {
           matchid = "";
        }

        // a new match resets the clock to the configured match time
        if (!matchid.equals(oldmatchid)) {
           // When no matchtime property is set, the panel's own configured start seconds are sent,
           // so the clock still restarts from a full period.
           String matchtime = org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("matchtime");
           if (matchtime.equals("")) {
              matchtime = "" + MainFrame.getInstance().getControlPanelSambo().getAnzeigeMain().getClock().getSecoundsstart();
           }
           // Message 44 with NOSCHEDULEUPDATE is sent first, then the match time (2), then message
           // 41. Keep this order when changing the clock reset.
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(44, "NOSCHEDULEUPDATE");
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(2, "" + matchtime);
           MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(41, "");
        }

     }
     catch (Exception e1) {
        // Any failure is only printed. The display may then be left partly updated.
        e1.printStackTrace();
     }


  }
}
