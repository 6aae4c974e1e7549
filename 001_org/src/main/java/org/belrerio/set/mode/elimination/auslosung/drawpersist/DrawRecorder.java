/*
 * Stores a pool's drawn order in auslosungeinzel or auslosungteam for the current event.
 * replaceIndividualDraw checks whether the pool already has rows and asks before DrawEntryRemover
 * deletes them, then inserts individuals or teams. Each row gets its array index as position, a
 * del flag taken from two name lists, and the current seeding mode. Individuals are matched to
 * athletes through findAthlete, which splits name text, and teams are matched to clubs through
 * their team entry text.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.util.ArrayList;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;

/**
 * Tool for storing changes on Draws in the database
 */
public class DrawRecorder  {

  /**
   * Vorname and NachName are parallel arrays in draw order, and cat.getTeam() equal to "t" marks a
   * team category. Existing rows are replaced only when the confirm dialog returns 0; otherwise
   * they stay as they are. Errors are shown in a message dialog.
   */
  public static void replaceIndividualDraw(CategoryInfo cat,String[] Vorname,String[] NachName,String Pool, ArrayList<String> delcomp, ArrayList<String> delcompAdmin){
    try{
      if(!cat.getTeam().equals("t")){
        if(DatabaseManager.countRows("SELECT knr FROM auslosungeinzel WHERE knr = '" + cat.getCategoryNumber() + "' AND vernr = '"+ EventData.getInstance().getNumber()+"' AND pool = '"+Pool+"' LIMIT 1 ")>0){
          if(DeleteDataDialog.confirm(Translator.translate("question.delete.delete.draw")+" "+cat.getCategoryName()+"-"+Translator.translate("general.pool")+Pool+" "+Translator.translate("question.delete.overwrite.file2"),Translator.translate("general.attention"),null)==0){
            // Resolving athletes before deleting means an unmatched name throws here, and the
            // pool's existing rows are not removed.
            resolveAthletes(Vorname,NachName);
            DrawEntryRemover.deleteEntriesForPool(cat,Pool);
            insertIndividuals(Vorname,NachName,cat,Pool, delcomp, delcompAdmin);
          }
        }
        else{
          insertIndividuals(Vorname,NachName,cat,Pool, delcomp, delcompAdmin);
        }
      }
      // This check is exclusive with the first branch, so each call writes to only one table.
      if(cat.getTeam().equals("t")){
        if(DatabaseManager.countRows("SELECT knr FROM auslosungteam WHERE knr = '" + cat.getCategoryNumber() + "'AND vernr = '"+ EventData.getInstance().getNumber()+"' AND pool = '"+Pool+"' LIMIT 1 ")>0){
          if(DeleteDataDialog.confirm(Translator.translate("question.delete.delete.draw")+" "+cat.getCategoryName()+"-"+Translator.translate("general.pool")+Pool+" "+Translator.translate("question.delete.overwrite.file2"),Translator.translate("general.attention"),null)==0){
            DrawEntryRemover.deleteEntriesForPool(cat,Pool);
            insertTeams(Vorname,NachName,cat,Pool, delcomp, delcompAdmin);
          }
        }
        else{
          insertTeams(Vorname,NachName,cat,Pool, delcomp, delcompAdmin);
        }
      }
    }catch(Exception e){
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.save.data")+"\n"+e.getMessage());
    }
  }

  /**
   * For each entry, pos is the index from 0 and del starts at 0. del becomes 1 if the abbreviated
   * name is in delcomp and 2 if it is in delcompAdmin. The admin list is checked last, so it wins
   * when a name is in both lists.
   */
  public static void insertIndividuals(String[] Vorname,String[] NachName,CategoryInfo cat,String Pool, ArrayList<String> delcomp, ArrayList<String> delcompAdmin){
    try{
      boolean cont= false;
      Athlete ath;
      int del=0;
      // All athletes are resolved before the first INSERT, so an unmatched name aborts the call
      // before any row of this call is written.
      Athlete[] aths=resolveAthletes(Vorname,NachName);
      for(int i1=0;i1<Vorname.length;i1++){
        ath=aths[i1];
        del=0;
        if(delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i1]+" "+NachName[i1],true))) del=1;
        if(delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i1]+" "+NachName[i1],true))) del=2;
        // The boolean cont is passed into executeUpdate and replaced by its return value on each
        // row.
        cont=DatabaseManager.executeUpdate(cont," INSERT INTO auslosungeinzel (vernr, knr,nnr,pos,pool,del,seedmode) VALUES ('"+ EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"','"+ath.getRegistrationNumber()+"','"+i1+"','"+Pool+"','"+del+"','"+ AppSettings.getSetSeedingMode()+"')");
      }
    }catch(Exception e){
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.save.data")+"\n"+e.getMessage());
    }
  }

  /**
   * Teams are matched to clubs via the nennungenteam entries of the current event and category.
   * Errors here are only printed, with no message dialog.
   */
  public static void insertTeams(String[] Vorname,String[] NachName,CategoryInfo cat,String Pool, ArrayList<String> delcomp, ArrayList<String> delcompAdmin){
    try{
      boolean cont=false;
      Club club;
      int del=0;
      for(int i1=0;i1<Vorname.length;i1++){
        // Takes NachName up to and including the first ")". For example, "(Club) extra" gives
        // "(Club)", and Vorname "Team A" makes the entry "Team A(Club)". Without ")", indexOf is
        // -1 and the substring is empty.
        String tempteam=NachName[i1].substring(0,NachName[i1].indexOf(")")+1);
        club=ClubQueries.findClubByTeamEntry(Vorname[i1]+tempteam,"nennungenteam", EventData.getInstance().getNumber(),cat.getCategoryNumber());
        del=0;
        if(delcomp.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i1]+" "+NachName[i1],true))) del=1;
        if(delcompAdmin.contains(DisplayNameUtil.abbreviatedName(cat,Vorname[i1]+" "+NachName[i1],true))) del=2;
        cont=DatabaseManager.executeUpdate(cont," INSERT INTO auslosungteam (vernr, knr,vereinnr, mannschaft,pos,pool,del,seedmode) VALUES ('"+ EventData.getInstance().getNumber()+"','"+cat.getCategoryNumber()+"','"+club.getClubId()+"','"+escapeLiteral(Vorname[i1]+tempteam)+"','"+i1+"','"+Pool+"','"+del+"','"+ AppSettings.getSetSeedingMode()+"')");
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Throws IllegalArgumentException with the full name when any entry has no athlete with a
   * positive registration number.
   */
  private static Athlete[] resolveAthletes(String[] Vorname,String[] NachName) throws Exception {
    Athlete[] aths=new Athlete[Vorname.length];
    for(int i1=0;i1<Vorname.length;i1++){
      aths[i1]=findAthlete(Vorname[i1],NachName[i1]);
      if(aths[i1].getRegistrationNumber()<=0) throw new IllegalArgumentException(Vorname[i1]+" "+NachName[i1]);
    }
    return aths;
  }

  // The last name is followed by the club/nation text, and both may hold spaces: the longest
  // leading part that names an athlete is taken. A one-word name comes with an empty first name.
  public static Athlete findAthlete(String Vorname,String NachName){
    // With an empty first name no leading space is added, so the lookup uses only the last-name
    // text.
    String first=Vorname.equals("") ? "" : Vorname+" ";
    // Tries leading parts from longest to shortest. For "Meier Club Nord" it tries "Meier Club",
    // then "Meier", and the loop stops when lastIndexOf returns -1.
    for(int i=NachName.lastIndexOf(' ');i>-1;i=NachName.lastIndexOf(' ',i-1)){
      Athlete ath=AthleteDao.findByName(first+NachName.substring(0,i));
      if(ath.getRegistrationNumber()>0) return ath;
    }
    // Falls back to the whole text; the athlete returned may have no positive registration number,
    // which resolveAthletes rejects.
    return AthleteDao.findByName(first+NachName);
  }

  /**
   * Doubles single quotes so the team name fits inside a quoted SQL literal; null stays null.
   */
  private static String escapeLiteral(String value){
    return value==null ? null : value.replace("'", "''");
  }

}
