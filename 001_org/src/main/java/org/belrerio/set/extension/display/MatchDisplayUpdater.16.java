package org.belrerio.set.extension.display;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.bracket.MatchIds;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.constants.Constants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.data.queries.NationQueries;
import org.belrerio.set.data.queries.PoolQueries;
import org.belrerio.set.data.queries.RefereeQueries;
import org.belrerio.set.data.queries.WinTypeQueries;
import org.belrerio.set.extension.matchstatus.ScoreboardPanel;
import org.belrerio.set.format.TagFormatter;
import org.belrerio.set.history.MatchLog;
import org.belrerio.set.images.MatchImages;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model.Category;
import org.belrerio.set.model.CategoryEvent;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model.Nation;
import org.belrerio.set.model.TournamentSession;
import org.belrerio.set.model2.AppContext;
import org.belrerio.set.model.labels.nation.NationLabel;
import org.belrerio.set.model.referees.RefereeAssignment;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.referees.RefereeDialog;
import org.belrerio.set.utils.TextUtils;

public class MatchDisplayUpdater {
        
    /**
     * Shows a bout on the boxing scoreboard. If no control panel and display master exist yet,
     * both are created first; after that the shared display state is refreshed. Every exception is
     * caught and printed, so a failure stops the update partway and leaves the display only partly
     * refreshed.
     */
    private static void showMatch3(Athlete fightader1, Athlete fightader2, Category wettk, Object markierungAndRecord, Integer pos1x,Integer pos1y,Integer pos2x,Integer pos2y,Integer pos3x,Integer pos3y, String matchid, CategoryEvent tt_eve, boolean clear){
        try{  
            // Stays null unless the record is an IDrawRecord. When null, the winner buttons are
            // disabled and no write-mode position, image export, match log or lastMatch lookup
            // happens.
            org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord daddy=null;
            if ((markierungAndRecord!=null)&&(markierungAndRecord instanceof org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord)){
                daddy=(org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord) markierungAndRecord;
            }
            String akaStr=""; String aoStr="";
            Club aka_c=new Club(); Nation aka_n=new Nation();
            Club ao_c=new Club(); Nation ao_n=new Nation();
            int csize2=PoolQueries.countPools(wettk, TournamentSession.getInstance().getTournamentId());
            // An id of 0 or less leaves the empty Club and Nation from above. Label composition,
            // logos and the display master still get objects that are not null.
            if(fightader1.getId()>0){aka_c=ClubQueries.getClub(fightader1.getClubId()); aka_n=NationQueries.getNation(aka_c.getNationId()); }
            if(fightader2.getId()>0){ao_c=ClubQueries.getClub(fightader2.getClubId()); ao_n=NationQueries.getNation(ao_c.getNationId());}
            akaStr=AthleteLabels.compose(fightader1,"\n", aka_c, aka_n, wettk);
            aoStr=AthleteLabels.compose(fightader2,"\n", ao_c, ao_n, wettk);
            // Tags are never prefixed for categories of type "t". A tag that is null throws here
            // and aborts the whole update.
            if ((AppSettings.getShowTags().equals("true")&&(!wettk.getType().equals("t")))){
                if (!(fightader1.getTag().equals(""))){
                    akaStr=TagFormatter.format(fightader1.getTag())+" "+akaStr;
                }
                if (!(fightader2.getTag().equals(""))){
                    aoStr=TagFormatter.format(fightader2.getTag())+" "+aoStr;
                }                
            }
            // Existing panel path. The block that follows matches the creation branch below step
            // for step, so a change to how names or event titles are built must be made in both
            // places.
            if ((AppContext.getInstance().getControlPanel()!=null)&&(AppContext.getInstance().getAnzeigeMaster()!=null)){
                AppContext.getInstance().getLogger().info("point panel is not null");
                    AppContext.getInstance().getAnzeigeMaster().setTemplicensecontent(AppContext.getInstance().getTempLicenseContent());
                    AppContext.getInstance().getControlPanel().setWindowTitle();
                    String event_name=wettk.getName();
                    if ((tt_eve.getDisplayName()!=null)&&(!tt_eve.getDisplayName().equals(""))){
                        event_name=tt_eve.getDisplayName();
                    }
                    if(AppSettings.getHideNames().equals("true")){
                        akaStr=""; aoStr="";
                    }
                    if (AppSettings.getHideCategory().equals("true")){
                        event_name="";
                    }
                    // When both the event-name and hide-category settings are on, only the event
                    // name is shown. Otherwise it is prefixed, as in "Open Cup - Men -60kg".
                    if (AppSettings.getShowEventName().equals("true")){
                        if (AppSettings.getHideCategory().equals("true")){
                            event_name=AppSettings.getEventName();
                        }else{
                            event_name=AppSettings.getEventName()+" - "+event_name;
                        }
                    }
                    String mboxline=MatchIds.getRoundInfo(matchid, csize2, wettk.getName());
                    if (!mboxline.equals("")){
                        // repechage bouts on the first two field positions are shown as bronze medal bouts
                        if ((mboxline.indexOf("REPECHAGE")>-1)||(mboxline.indexOf("REPSF1")>-1)||(mboxline.indexOf("REPSF2")>-1)){
                            int fight=MatchIds.getFieldPosition(matchid);
                            // Only field positions 1 and 2, and anything lower, get the bronze
                            // relabel. The other two branches append the same text unchanged, so
                            // only the label differs.
                            if (fight<3){
                                mboxline=mboxline.replace("REPECHAGE", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF1", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF2", "BRONZE MEDAL");
                                event_name = event_name +" | " + mboxline;
                            }else{
                                event_name = event_name +" | " + mboxline;
                            }
                        }else{
                            event_name = event_name +" | " + mboxline;
                        }
                    }
                    AppContext.getInstance().getControlPanel().setNames(akaStr, aoStr,event_name);
                    // A hidden panel activates its main display before it is made visible.
                    if (AppContext.getInstance().getControlPanel().isVisible()==false){
                        AppContext.getInstance().getControlPanel().acitvateAnzeigeMain();
                        AppContext.getInstance().getControlPanel().setVisible(true);
                    }
                    AppContext.getInstance().getControlPanel().repaint();
            }else{
                // Creation path. The display master and control panel made here are stored in
                // AppContext, so later calls take the branch above.
                org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster anmain=new org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster(AppContext.getInstance().getMainFrame(),AppContext.getInstance().getDisplayConfig(),Constants.DISPLAY_OPTION, AppContext.getInstance().getTempLicenseContent());

                try{
                   if (daddy!=null){
                    // Win types for key 11 are loaded once and cached. Any failure is ignored and
                    // leaves the master without win types.
                    if (!AppContext.getInstance().getWinTypeCache().containsKey(11)){
                        AppContext.getInstance().getWinTypeCache().put(11,WinTypeQueries.load(11));
                    }
                    anmain.setWintypes(getWinTypes(11));
                   }
                }catch(Exception ex1){
                    //it was not possible to set the win-types
                }
                org.belrerio.setppboxing.anzeige.AnzeigeControlPanel cpanboxing=new org.belrerio.setppboxing.anzeige.AnzeigeControlPanel(true, AppContext.getInstance().getControlPanelContext());

                // This must come before the steps below, since they all read the panel and master
                // back through AppContext.
                AppContext.getInstance().setAnzeigeMaster(anmain);
                AppContext.getInstance().setControlPanel(cpanboxing);

                    AppContext.getInstance().getAnzeigeMaster().setTemplicensecontent(AppContext.getInstance().getTempLicenseContent());
                    AppContext.getInstance().getControlPanel().setWindowTitle();
                    String event_name=wettk.getName();
                    if ((tt_eve.getDisplayName()!=null)&&(!tt_eve.getDisplayName().equals(""))){
                        event_name=tt_eve.getDisplayName();
                    }
                    if(AppSettings.getHideNames().equals("true")){
                        akaStr=""; aoStr="";
                    }
                    if (AppSettings.getHideCategory().equals("true")){
                        event_name="";
                    }
                    if (AppSettings.getShowEventName().equals("true")){
                        if (AppSettings.getHideCategory().equals("true")){
                            event_name=AppSettings.getEventName();
                        }else{
                            event_name=AppSettings.getEventName()+" - "+event_name;
                        }
                    }
                    String mboxline=MatchIds.getRoundInfo(matchid, csize2, wettk.getName());
                    if (!mboxline.equals("")){
                        // repechage bouts on the first two field positions are shown as bronze medal bouts
                        if ((mboxline.indexOf("REPECHAGE")>-1)||(mboxline.indexOf("REPSF1")>-1)||(mboxline.indexOf("REPSF2")>-1)){
                            int fight=MatchIds.getFieldPosition(matchid);
                            if (fight<3){
                                mboxline=mboxline.replace("REPECHAGE", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF1", "BRONZE MEDAL");
                                mboxline=mboxline.replace("REPSF2", "BRONZE MEDAL");
                                event_name = event_name +" | " + mboxline;
                            }else{
                                event_name = event_name +" | " + mboxline;
                            }
                        }else{
                            event_name = event_name +" | " + mboxline;
                        }
                    }
                    AppContext.getInstance().getControlPanel().setNames(akaStr, aoStr,event_name);
                    if (AppContext.getInstance().getDisplayBounds()!=null){
                        AppContext.getInstance().getControlPanel().getAnzeigeMain().setBounds(AppContext.getInstance().getDisplayBounds());
                    }
                    if (AppContext.getInstance().getDisplayState()==javax.swing.JFrame.MAXIMIZED_BOTH){
                        AppContext.getInstance().getControlPanel().getAnzeigeMain().addWindowListener(new java.awt.event.WindowAdapter() {
                            @Override
                            public void windowOpened(WindowEvent e) {
                                AppContext.getInstance().getControlPanel().getAnzeigeMain().setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
                            }
                        });
                    }
                // The window is disposed first because Swing rejects setUndecorated on a
                // displayable frame. After that it is shown again.
                if (AppContext.getInstance().isUndecorated()){
                    AppContext.getInstance().getControlPanel().getAnzeigeMain().setVisible(false);
                    AppContext.getInstance().getControlPanel().getAnzeigeMain().dispose();
                    AppContext.getInstance().getControlPanel().getAnzeigeMain().setUndecorated(true);
                    AppContext.getInstance().getControlPanel().getAnzeigeMain().setVisible(true);
                }
                if (AppSettings.getSwapControlPanel().equals("true")){
                    AppContext.getInstance().getControlPanel().changeControlPanelSide();
                }
                if (AppSettings.getNotifyOnOpen().equals("true")){
                    AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(98, "");
                }
                // The ScoreboardPanel is built for its effect on the small display. The reference
                // is not kept.
                new ScoreboardPanel(0, AppContext.getInstance().getControlPanel().getAnzeigeSmall(),"boxing");
                JButton startRefereesButton=new JButton("Referee/Judge");
                startRefereesButton.setActionCommand("Referees");
                startRefereesButton.setIcon(new ImageIcon("images/referee.gif"));
                // The referee dialog reads the match id from the small display when clicked, not
                // the id passed to this call.
                startRefereesButton.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        RefereeDialog.open(AppContext.getInstance().getControlPanel().getAnzeigeSmall().getMatchid());
                    }
                });
                AppContext.getInstance().getControlPanel().getMainmenu().addButton(startRefereesButton);
            }
            // Nations are shown only when both hide settings are exactly "false". Any other value
            // clears nation and corner texts on both displays.
            if (AppSettings.getHideNations().equals("false")&&(AppSettings.getHideCornerTexts().equals("false"))){
                AppContext.getInstance().getControlPanel().setNationAka(NationLabel.of(fightader1));
                AppContext.getInstance().getControlPanel().setNationAo(NationLabel.of(fightader2));
            }else{
                AppContext.getInstance().getControlPanel().setNationAka("");
                AppContext.getInstance().getControlPanel().setNationAo("");
                AppContext.getInstance().getControlPanel().getAnzeigeMain().setAkaText("");
                AppContext.getInstance().getControlPanel().getAnzeigeSmall().setAkaText("");
                AppContext.getInstance().getControlPanel().getAnzeigeMain().setAoText("");
                AppContext.getInstance().getControlPanel().getAnzeigeSmall().setAoText("");
            }
            if (AppSettings.getHideClubs().equals("false")&&(AppSettings.getShowClubLogos().equals("true"))){
                if(aka_c.getId()>0){
                    // The logo path is built as <club logo dir>/<club id>.jpg, for example
                    // ".../42.jpg". Clubs without an id keep whatever logo was set before.
                    AppContext.getInstance().getControlPanel().getAnzeigeMain().setClublogoAka(PhotoPaths.getClubLogoDirectory()+"/"+aka_c.getId()+".jpg");
                    AppContext.getInstance().getControlPanel().getAnzeigeSmall().setClublogoAka(PhotoPaths.getClubLogoDirectory()+"/"+aka_c.getId()+".jpg");
                }
                if(ao_c.getId()>0){
                    AppContext.getInstance().getControlPanel().getAnzeigeMain().setClublogoAo(PhotoPaths.getClubLogoDirectory()+"/"+ao_c.getId()+".jpg");
                    AppContext.getInstance().getControlPanel().getAnzeigeSmall().setClublogoAo(PhotoPaths.getClubLogoDirectory()+"/"+ao_c.getId()+".jpg");
                }                
            }
            AppContext.getInstance().getControlPanel().getAnzeigeMain().toFront();
            String lastMatch="";
            if ((daddy!=null)){
                // The previous match id is read before setMatchInformation replaces it. That lets
                // the check below detect a change of match.
                lastMatch=AppContext.getInstance().getControlPanel().getAnzeigeMain().getMatchid();
                AppContext.getInstance().getControlPanel().updateWriteModePosition(daddy,pos1x,pos1y,pos2x,pos2y,pos3x,pos3y);
                AppContext.getInstance().getControlPanel().setMatchInformation(fightader1.getId(),fightader2.getId(),matchid);
            }else{
                AppContext.getInstance().getControlPanel().disableWinnerButtons();
            }
            if (AppContext.getInstance().getDisplayMode().equals("integrated") == false){
                AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(113,"");
            }
            // The exported image is written as <matchid>.png and referenced as
            // "temp/<matchid>.png" in the display properties. The properties are then saved and
            // listeners notified.
            if (AppSettings.getExportMatchImage().equals("true") && daddy!=null && matchid!=null && !(matchid.equals(""))){
                    String pptext=MatchImages.buildMatchInfo(fightader1, aka_n, fightader2, ao_n, wettk, false);
                    MatchImages.writeImage(matchid+".png",pptext);
                    AppContext.getInstance().getAnzeigeMaster().getAnzeigeprops().setProperty("pplogo", "temp/"+matchid+".png");
                    AppContext.getInstance().getAnzeigeMaster().saveProps();
                    AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(150,"");
            }
            if ((daddy!=null)&&(matchid!=null)&&(!matchid.equals(""))){
                    MatchLog.add(wettk.getId(), fightader1.getId(), fightader2.getId(), "boxing", wettk.getName());
            }
            AppContext.getInstance().getControlPanel().setMatchtime(AppSettings.get("matchtime"));
            AppContext.getInstance().getControlPanel().setRounds(AppSettings.get("ppnumberofrounds"));
            AppContext.getInstance().setActiveView(15);
            AppContext.getInstance().getAnzeigeMaster().setAth1(fightader1);
            AppContext.getInstance().getAnzeigeMaster().setAth2(fightader2);
            AppContext.getInstance().getAnzeigeMaster().setClub1(aka_c);
            AppContext.getInstance().getAnzeigeMaster().setClub2(ao_c);
            AppContext.getInstance().getAnzeigeMaster().setNat1(aka_n);
            AppContext.getInstance().getAnzeigeMaster().setNat2(ao_n);
            AppContext.getInstance().getAnzeigeMaster().setCat(wettk);
            AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(150,"");
            // When clear is true, the comparison below always sees a different match, unless
            // matchid is empty.
            if (lastMatch==null||(clear==true)){ lastMatch="";}
            if (matchid==null) matchid="";
            // a different match resets the clock and the schedule view
            if(!matchid.equals(lastMatch)){
                String time=AppSettings.get("matchtime");
                if (time.equals("")){
                    time=""+AppContext.getInstance().getControlPanel().getAnzeigeMain().getClock().getSecoundsstart();
                }
                AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(44,"NOSCHEDULEUPDATE");
                AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(2,""+time);
                AppContext.getInstance().getControlPanel().getAcontrol().notifyListeners(41,"");
            }
            try{  
                // Failures here, for example a null club name, are swallowed. The previous club
                // strings then stay in place.
                AppContext.getInstance().getAnzeigeMaster().setClub1str(clubFormatter.formatName(aka_c.getName()).toUpperCase());
                AppContext.getInstance().getAnzeigeMaster().setClub2str(clubFormatter.formatName(ao_c.getName()).toUpperCase());
            }catch(Exception ex1){               
            }
            // Referee lists are cleared on every call, so a match without referees shows none
            // rather than the last match's.
            AppContext.getInstance().getAnzeigeMaster().getRefcodes().clear(); AppContext.getInstance().getAnzeigeMaster().getRefnames().clear();AppContext.getInstance().getAnzeigeMaster().getRefclubs().clear();

            java.util.ArrayList<RefereeAssignment> matchrefs=RefereeQueries.getMatchReferees(matchid);
            if (matchrefs.size()>0){
                for (int i=0;i<matchrefs.size();i++){
                    AppContext.getInstance().getAnzeigeMaster().getRefcodes().add(matchrefs.get(i).getCode().toUpperCase());
                    // Spaces inside first and last names become underscores. The single space
                    // between them then marks the split, as in "Anna_Maria Smith".
                    String refname=""+matchrefs.get(i).getFirstName().replace(" ", "_")+" "+matchrefs.get(i).getLastName().replace(" ", "_");
                    AppContext.getInstance().getAnzeigeMaster().getRefnames().add(TextUtils.normalize(refname).trim().toUpperCase());
                    try{
                        // the club is the text inside the parentheses
                        AppContext.getInstance().getAnzeigeMaster().getRefclubs().add(TextUtils.normalize(matchrefs.get(i).getClubLabel().substring(matchrefs.get(i).getClubLabel().indexOf("(")+1,matchrefs.get(i).getClubLabel().indexOf(")")).trim()).toUpperCase());
                    }catch(Exception ex2){
                    }
                }
                matchrefs.clear();
            }
            return;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
