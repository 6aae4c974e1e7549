/*
 * Turns the state of an Anzeige scoreboard into a MatchData result when certain events occur.
 * processEvent checks the event code against a fixed set and, on a match, calls fillMatchResult.
 * fillMatchResult copies the match id, points, result text, clock, round and timing, then rebuilds
 * one period per round through addRoundPeriod. addRoundPeriod attaches exit, warning and knock
 * down counts for each side through addPenaltyEntries. The result is then saved to file and, when
 * a TCP or UDP sender runs, broadcast as JSON to the tatami of this monitor.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.setppwako.anzeige.Anzeige;

public class WakoResultBuilder {
    
    public static void processEvent(MatchData mrb,Anzeige anzeigewako,String message,int event,String matchid)
    {
      boolean hastriggerevent = false;
      
      // only these event codes update and send the match result
      if ((event == 0) || (event == 1)) hastriggerevent = true;
      if (event == 44) hastriggerevent = true;
      if (event == 146) hastriggerevent = true;
      if (event == 111) hastriggerevent = true;
      if (event == 187) hastriggerevent = true; 
      if (event == 43) hastriggerevent = true;
      if ((event == 99) || (event == 100) || (event == 101))  hastriggerevent = true;
      if ((event == 102) ||  (event == 103) || (event == 104))  hastriggerevent = true;
      if (event == 4) hastriggerevent = true;
      if (event == 7) hastriggerevent = true;
    
      
      if (event == 128) hastriggerevent = true;
      if (event == 129) hastriggerevent = true;
      if (event == 130) hastriggerevent = true;
      if (event == 131) hastriggerevent = true;
      if (event == 132) hastriggerevent = true;
      if (event == 133) hastriggerevent = true;
      if (event == 134) hastriggerevent = true;
      if (event == 135) hastriggerevent = true;
      
      if (event == 169) hastriggerevent = true;
      if (event == 170) hastriggerevent = true;
      if (event == 171) hastriggerevent = true;
      if (event == 172) hastriggerevent = true;
      
      
      if ((event == 152) || (event == 153))  hastriggerevent = true;
      
     
      
      // For any event code not listed above, the method returns without touching the MatchData.
      if (hastriggerevent)
      {
            try
            {
              
                   fillMatchResult(mrb,anzeigewako,message);
              
                   Document document = mrb.toDocument(true);

             
                   mrb.saveToFile(document,matchid);
                   
                   // Nothing is broadcast only when both the TCP server and the UDP sender are
                   // stopped.
                   if (MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped())
                    {
                         
                     }
                    else
                    {
                document = mrb.toDocument(false);
                
               String xmlcompact = mrb.toCompactString(document);

               SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();

               settcpbean.setMatchid(matchid);
               settcpbean.setType("MATCHRESULTBEAN");
               settcpbean.setCategory(xmlcompact);

               Gson gson = new GsonBuilder().create();

               String jsonstring = gson.toJson(settcpbean);

              
               MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
             }
              
               
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
           
      }
    }
    
    public static void fillMatchResult(MatchData mrb,Anzeige anzeigewako,String message)
    {


                            mrb.setMatchId(anzeigewako.getMatchid().trim());
                            // The result is red points, a colon, then blue points; for example, 5
                            // and 3 give "5:3".
                            mrb.setResult(anzeigewako.getAkaPoints()+":"+anzeigewako.getAoPoints());
                            mrb.setResultText(MatchXmlStore.parseThirdPart(message));
                            try
                            {
                                 // The result type is the third message part up to its first
                                 // space; for example, "Points 5:3" gives "Points". With no space,
                                 // indexOf returns -1 and substring throws, so the catch stores an
                                 // empty type instead.
                                 mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0,MatchXmlStore.parseThirdPart(message).indexOf(" ")));
                            }
                            catch(Exception e)
                            {
                                mrb.setResultType(""); 
                            }
                            // The winner comes from the first part of the message.
                            mrb.setWinner(MatchXmlStore.parseFirstPart(message));
                            mrb.setTotalMatchWarning("1");
                            // The clock's elapsed seconds from getSecoundsactNormal are formatted
                            // as minutes and seconds.
                            mrb.setClock(DateUtils.formatMinutesSeconds(anzeigewako.getClock().getSecoundsactNormal()));
                            mrb.setDatetime(DateUtils.currentDateTimeMillis());
			    mrb.setAdvantage("");
                            mrb.setRound(anzeigewako.getMatchroundcomp().getActualRound()+"");
                            mrb.setTime(anzeigewako.getClock().getFormatedDateStringShort());
                            // The total match time is derived from the match history, so the
                            // history must be filled before this call.
                            mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));

                            mrb.setVr1("");
                            mrb.setVr2("");

                           // Periods are cleared and rebuilt on every triggering event, so
                           // repeated events never duplicate rounds. For example, an actual round
                           // of 3 produces periods 1, 2 and 3 from indexes 0 to 2, and 0 produces
                           // none.
                           mrb.getPeriods().clear();
                           
                           for (int p=0;p<anzeigewako.getMatchroundcomp().getActualRound();p++)
                           {
                                addRoundPeriod(mrb,anzeigewako,p);
                           }
                           
                               
    }
    
    
    /**
     * round is zero-based here, and the period number stored is round plus one.
     */
    public static void addRoundPeriod(MatchData mrb,Anzeige anzeigewako,int round)
    {
        PeriodInfo period = new PeriodInfo();
                    period.setPeriodWinner("");
                    period.setNumber((round+1)+"");

                    CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
                    mciaka.setLabel("RED");
                    mciaka.setCompetitorId(anzeigewako.getAkanr());
                    mciaka.setInfo("");
                    mciaka.setNumber(1);

                    
                    
                    // The per-round red points are used when the list has an entry for this index.
                    // Otherwise the current total stands in; for example, a list of size 2 with
                    // round index 2 falls back to getAkaPoints.
                    if (anzeigewako.getMatchroundcomp().getAkapoints().size() > round) 
                    {
                     mciaka.setTotalScore(anzeigewako.getMatchroundcomp().getAkapoints().get(round));
                 
                    }
                    else mciaka.setTotalScore(anzeigewako.getAkaPoints());
                    
                
                    
                    // penalties
                  addPenaltyEntries (mrb,round,mciaka,true,anzeigewako);
                  
                    

                    CompetitorMatchInfo mciao = new CompetitorMatchInfo();
                    mciao.setLabel("BLUE");
                    mciao.setCompetitorId( anzeigewako.getAonr());
                    mciao.setInfo("");
                    mciao.setNumber(2);

                    
                    
                    
                    // Blue follows the same rule, falling back to getAoPoints when its per-round
                    // list is too short.
                    if (anzeigewako.getMatchroundcomp().getAopoints().size() > round) 
                    {
                     mciao.setTotalScore(anzeigewako.getMatchroundcomp().getAopoints().get(round));
                  
                    }
                    else mciao.setTotalScore(anzeigewako.getAoPoints());
                    
                    addPenaltyEntries (mrb,round,mciao,false,anzeigewako);
                    
                    
                    period.getCompetitors().put(1,mciaka);
                    period.getCompetitors().put(2,mciao);

                    mrb.getPeriods().add(period); 
    }
    
    /**
     * Adds three entries in the fixed order Exit, Warning, Knock Down, each with penalty 0. Each
     * level is the count from SetBroadcaster.countActions for one event and its remove event, on
     * side A for red and side B otherwise, stored as a string.
     */
    public static void addPenaltyEntries (MatchData mrb,int round,CompetitorMatchInfo mci,boolean red,Anzeige anzeigewako)
    {
        if (red)
         {
              PenaltyEntry exit = new PenaltyEntry();
                        exit.setPenalty(0F);
                        // round+1 turns the zero-based index into the period number used to count
                        // actions in the history.
                        exit.setLevel((SetBroadcaster.countActions(mrb.getHistory(), round+1, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent, ScoreEventNames.sideA))+"");
                        exit.setType("Exit");
                   mci.getWarnings().add(exit);     
                   
               PenaltyEntry warning = new PenaltyEntry();
                        warning.setPenalty(0F);
                        warning.setLevel((SetBroadcaster.countActions(mrb.getHistory(), round+1, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideA))+"");
                        warning.setType("Warning");
                   mci.getWarnings().add(warning);    
                   
            PenaltyEntry knockdown = new PenaltyEntry();
                        knockdown.setPenalty(0F);
                        knockdown.setLevel((SetBroadcaster.countActions(mrb.getHistory(), round+1, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideA))+"");
                        knockdown.setType("Knock Down");
                   mci.getWarnings().add(knockdown); 
                   
         }
        else
        {
             PenaltyEntry exit = new PenaltyEntry();
                        exit.setPenalty(0F);
                        exit.setLevel((SetBroadcaster.countActions(mrb.getHistory(), round+1, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent, ScoreEventNames.sideB))+"");
                        exit.setType("Exit");
                   mci.getWarnings().add(exit);     
                   
               PenaltyEntry warning = new PenaltyEntry();
                        warning.setPenalty(0F);
                        warning.setLevel((SetBroadcaster.countActions(mrb.getHistory(), round+1, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideB))+"");
                        warning.setType("Warning");
                   mci.getWarnings().add(warning);    
                   
            PenaltyEntry knockdown = new PenaltyEntry();
                        knockdown.setPenalty(0F);
                        knockdown.setLevel((SetBroadcaster.countActions(mrb.getHistory(), round+1, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideB))+"");
                        knockdown.setType("Knock Down");
                  mci.getWarnings().add(knockdown);
        }
    }
}
