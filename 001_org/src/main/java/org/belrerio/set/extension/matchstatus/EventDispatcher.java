/*
 * Relays match events to serial clicker devices. Depending on the scoreboard type passed in and
 * the configured clicker mode, the single static method picks one of three blocks and reads the
 * device id list from ClickerProtocol. For certain event codes it then sends configuration values,
 * stop commands or per-device score frames, each addressed through the control device at index 0.
 * Scores are read live from the main frame's small display components, and consecutive writes are
 * separated by a sleep of one message timeout. At most one block runs per call because each needs
 * a different ppType, and the parameter and matchData arguments are not read here.
 */
package org.belrerio.set.extension.matchstatus;

import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.serialinterface.clicker.ClickerProtocol;
import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster;

public class EventDispatcher
{
	/**
	 * Does nothing unless ppType and the configured mode match one of the three pairs and the
	 * clicker configuration string is non-blank; a null ppType throws before any block or try is
	 * entered.
	 */
	public static void dispatchEvent( int event, String parameter, MatchData matchData, String ppType)
	{
		if(ppType.equals("wakolc") && AppSettings.getSetWkfKataClickersWbConfigMode().equals("WAKO (LC,KL,FC,K1,LK)"))
			if(!AppSettings.getSetWkfKataClickersWbConfig().trim().equals(""))
			{
				// Index 0 is the control device named in every addressed frame; an empty string
				// marks an unused slot and that slot is skipped.
				ArrayList<String> devices = ClickerProtocol.getDeviceIds();
				 //0 control 1 judge-a 2 judge-k 3 judge-o 4 referee
				
				if(devices.size() > 1 && !devices.get(0).equals(""))
					try
					{
						if(event == 46)		// new round
						{
							ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());							
							// Device slots 1 to 3 map to entry i-1 of the point lists, so the
							// judge at index 2 gets the points at index 1; with only three ids,
							// slot 3 is never reached.
							for(int i=1;i<devices.size() && i<=3;i++)
								if(!devices.get(i).equals(""))
								{
									// Each write waits one message timeout first, so frames to
									// successive devices are spaced apart.
									try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}
									// Frame layout is s, control id, judge id, T, that judge's Aka
									// points, #, its Ao points, e; control 01, judge 02 with
									// points 5 and 3 gives s0102T5#3e.
									ClickerProtocol.writeLogged("s"+devices.get(0)+devices.get(i)+"T"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i-1)+"#"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i-1)+"e");
								}
							// The referee slot gets a frame only when its id is non-empty and
							// ClickerProtocol reports index 4 for it; it carries the Kk counts of
							// both warning/foul components instead of judge points.
							if(devices.size() > 4 && !devices.get(4).equals("") && ClickerProtocol.getRefereeIndex(devices.get(4)) == 4)
							{
								try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}	
								ClickerProtocol.writeLogged("s"+devices.get(0)+devices.get(4)+"T"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getKkcount()+"#"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getKkcount()+"e");
							}
						}
						
						// After stopping all clickers, the same judge and referee frames as for a
						// new round are resent.
						if(event == 47)
						{
							ClickerProtocol.sendStopAll(devices.get(0));
							for(int i=1;i<devices.size() && i<=3;i++)
								if(!devices.get(i).equals(""))
								{
									try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}
									ClickerProtocol.writeLogged("s"+devices.get(0)+devices.get(i)+"T"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i-1)+"#"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i-1)+"e");
								}
							if(devices.size() > 4 && !devices.get(4).equals("") && ClickerProtocol.getRefereeIndex(devices.get(4)) == 4)
							{
								try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}	
								ClickerProtocol.writeLogged("s"+devices.get(0)+devices.get(4)+"T"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAkawarningfoulcomp().getKkcount()+"#"+MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getAowarningfoulcomp().getKkcount()+"e");
							}
							
							// In decision mode the configuration values are pushed once more, one
							// timeout after the last frame.
							if(AnzeigeMaster.getInstance().isDecisionmode())
							{
								try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}	
								ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());
							}
						}

						if(event == 228)	// select panel
							ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());

						// This frame carries only the control id and fixed characters, with no
						// per-judge data.
						if(event == 44)		// ko-count
							ClickerProtocol.writeLogged("s"+devices.get(0)+"CxxxRx#xe");
					}catch(Exception e) {}
			}
		
		// Unlike the WAKO blocks, this one covers slots 1 to 4 and reads no scores from the
		// display.
		if(ppType.equals("wkf") && AppSettings.getSetWkfKataClickersWbConfigMode().equals("WKF KUMITE"))
			if(!AppSettings.getSetWkfKataClickersWbConfig().trim().equals(""))
			{
				ArrayList<String> devices = ClickerProtocol.getDeviceIds();
				 //0 control 1 judge-a 2 judge-k 3 judge-o 4 referee
				
				if(devices.size() > 1 && !devices.get(0).equals(""))
					try
					{
						if(event == 46)		// new round
						{
							ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());							
							// For each non-empty slot the loop only waits one timeout; no frame is
							// written inside it.
							for(int i=1;i<devices.size() && i<=4;i++)
								if(!devices.get(i).equals(""))
								{
									try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}
								}
						}
						
						if(event == 47)
						{
							ClickerProtocol.sendStopAll(devices.get(0));
							for(int i=1;i<devices.size() && i<=4;i++)
								if(!devices.get(i).equals(""))
								{
									try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}
								}
						}
						
						if(event == 44)		// ko-count
							ClickerProtocol.writeLogged("s"+devices.get(0)+"CxxxRx#xe");
						
						// These two fixed frames do not include the control id from
						// devices.get(0).
						if(event == 185)	// animate RED
							ClickerProtocol.writeLogged("sREPNxxxxV0e");
						
						if(event == 186)	// animate BLUE
							ClickerProtocol.writeLogged("sREPNxxxxV1e");
						
					}catch(Exception e) {}
			}
		
		// Shares the WAKO mode string with the wakolc block but reads points from the boxing
		// control panel, and never addresses the referee slot.
		if(ppType.equals("boxing") && AppSettings.getSetWkfKataClickersWbConfigMode().equals("WAKO (LC,KL,FC,K1,LK)"))
			if(!AppSettings.getSetWkfKataClickersWbConfig().trim().equals(""))
			{
				ArrayList<String> devices = ClickerProtocol.getDeviceIds();		// 0 control 1 judge-a 2 judge-k 3 judge-o 4 referee(n/a)
				
				if(devices.size() > 1 && !devices.get(0).equals(""))
					try
					{
						if(event == 46)		// new round
						{
							ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());							
							for(int i=1;i<devices.size() && i<=3;i++)
								if(!devices.get(i).equals(""))
								{
									try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}
									ClickerProtocol.writeLogged("s"+devices.get(0)+devices.get(i)+"T"+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i-1)+"#"+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i-1)+"e");
								}
						}

						if(event == 47)
						{
							ClickerProtocol.sendStopAll(devices.get(0));
							for(int i=1;i<devices.size() && i<=3;i++)
								if(!devices.get(i).equals(""))
								{
									try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}
									ClickerProtocol.writeLogged("s"+devices.get(0)+devices.get(i)+"T"+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(i-1)+"#"+MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(i-1)+"e");
								}
							// Decision mode here comes from the boxing package's AnzeigeMaster,
							// not the one imported at the top.
							if(org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster.getInstance().isDecisionmode())
							{
								try{Thread.sleep(MessageConstants.getTimeout());}catch(InterruptedException e){}	
								ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());
							}
						}
						
						if(event == 228)	// select panel
							ClickerProtocol.sendValues(devices.get(0), AppSettings.getSetWkfKataClickersWbConfigClickerCheck(), AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());
						
						if(event == 44)		// ko-count
							ClickerProtocol.writeLogged("s"+devices.get(0)+"CxxxRx#xe");
						
					}catch(Exception e) {}
			}
		
	}
}
