/*
 * Turns frames from the referee clickers on the serial line into per-referee red and blue score
 * lists held by the MainFrame singleton, and sends command strings back to the same port or to a
 * second breaking port. receiveData reads a referee byte and an action byte at positions chosen by
 * SerialProtocolConstants.isVersion1, then calls undoScore or addScore, which pop from or append
 * to the list for the matching referee, colour and level once isActionAllowed has checked the team
 * rules. receiveScoreTable compares the counts in a full table frame with those lists and replays
 * any difference as synthetic clicker frames through receiveData, so the same rules decide the
 * outcome. The schedule methods use one-shot Swing timers to send start-up strings after set
 * delays, and receiveBreakingData maps frames from the breaking port to numbered listener events.
 */
package org.belrerio.set.extension.serialinterface.protocol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Timer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Every member is static and every score change goes through MainFrame.getInstance(), so the
 * handler keeps no state of its own; the maps, lists, counters and ScoringObject2 entries it
 * changes all belong to MainFrame.
 */
public class SerialInterfaceHandler
{
	/**
	 * Handles one clicker frame in four steps: the V1 header check, the referee lookup, the click
	 * cap of the 2026 pattern mode, and then the undo and add rules for that referee followed by a
	 * refresh of its ScoringObject2. A frame whose referee byte matches none of getVersionedByte4
	 * to getVersionedByte8 passes through without changing any list. Any exception, such as a
	 * frame too short for the indexes read, is caught by the outer handler and only printed, so
	 * the caller always sees a normal return.
	 */
	public static void receiveData(byte[] byteread)
	{
		try
		{
			// new String(byteread) decodes with the platform default charset and is used only for
			// this console line.
			System.out.println("Serial Interface: Received "+byteread.length+" bytes. Content: "+new String(byteread));
			// In V1 a frame whose second byte equals getVersionedByte3 is written to the main
			// window log as an error and then also meets the check below.
			if(SerialProtocolConstants.isVersion1())
			{
				if(Byte.valueOf(byteread[1])==SerialProtocolConstants.getVersionedByte3())
					MainFrame.getInstance().appendLog("Error on Serial Interface! "+new String(byteread));
			}
			// V1 frames are dropped here unless their second byte equals getVersionedByte2; V2
			// frames have no such header test and always continue.
			if(SerialProtocolConstants.isVersion1() && Byte.valueOf(byteread[1])!=SerialProtocolConstants.getVersionedByte2())
				return;
			// V1 frames carry the referee byte at index 2 and the action at index 3, while V2
			// frames shift both one place left to 1 and 2. Every later read of byteread uses these
			// two indexes, and the synthetic frames built in receiveScoreTable place their bytes
			// at the V2 positions.
			int indexslave = 2;
			if(!SerialProtocolConstants.isVersion1())
			{
				indexslave = 1;
			}
			int indexaction = 3;
			if(!SerialProtocolConstants.isVersion1())
			{
				indexaction = 2;
			}
			// In V2 an action byte equal to extraByteV writes "Message from Clicker N" to the log,
			// with N 0 when the referee byte is unknown; the frame is not stopped and still
			// continues into the cap check and the scoring blocks below.
			if(!SerialProtocolConstants.isVersion1() && Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.extraByteV)
			{
				// Referee numbers 1 to 5 come from matching the slave byte against
				// getVersionedByte4 to getVersionedByte8 in that order, each test a separate if.
				int referee = 0;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte4())
					referee = 1;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte5())
					referee = 2;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte6())
					referee = 3;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte7())
					referee = 4;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte8())
					referee = 5;
				
				// The log line names the referee found above, so a clicker whose byte matches none
				// of the five constants is reported as 0.
				MainFrame.getInstance().appendLog("Message from Clicker "+referee);
			}
			
			// Allow only x Point clicks in Level 2 each
			try
			{
				// The referee number is worked out again because the one above lives only inside
				// the extraByteV branch; 0 here means no constant matched and the cap is skipped.
				int referee = 0;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte4())
					referee = 1;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte5())
					referee = 2;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte6())
					referee = 3;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte7())
					referee = 4;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte8())
					referee = 5;
				// The cap applies only while the ITF level is 2 or 3 and the 2026 pattern setting
				// equals the string "true"; String.equals is case-sensitive, so "TRUE" or any
				// other value leaves clicks uncapped.
				if((MainFrame.getInstance().getItfLevel()==2 || MainFrame.getInstance().getItfLevel()==3) && AppSettings.getSetItfPatternMode2026().equals("true"))
				{
					if(referee>0)
					{
						// groupedIds holds four counters per referee, created as zeros on that
						// referee's first counted click; nothing in this class resets or lowers
						// them.
						if(!MainFrame.getInstance().getGroupedIds().containsKey(referee))
						{
							MainFrame.getInstance().getGroupedIds().put(referee, new ArrayList<Integer>(Arrays.asList(0,0,0,0)));
						}
						// Only four action bytes are counted: getVersionedByte11, 13, 17 and 19
						// map to slots 0 to 3. Any other action, including the bytes that lead to
						// undoScore, leaves index at -1 and is never capped.
						int index = -1;
						if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11())
							index = 0;
						else if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13())
							index = 1;
						else if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17())
							index = 2;
						else if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19())
							index = 3;
						
						if(index>-1)
						{
							ArrayList<Integer> counter = MainFrame.getInstance().getGroupedIds().get(referee);
							// Example: with the Italy setting off, max is 4, so a referee whose
							// slot 0 already reads 4 has a fifth click on getVersionedByte11
							// rejected by the return below before any list changes. With the
							// setting equal to "true" the cap doubles to 8.
							int max = 4;
							if(AppSettings.getEnableItfItalyMode().equals("true"))
								max = 8;
							// The return leaves receiveData entirely, so a rejected click neither
							// adds a score nor updates the ScoringObject2 or the dialog.
							if(counter.get(index)>=max)
							{
								System.out.println("Skip click J"+referee+" max. "+max+" clicks in Level 2!");
								return;
							}
							// The count rises here, ahead of the add rules below, and undo frames
							// do not lower it.
							counter.set(index, counter.get(index)+1);
						}
					}
				}
			}
			catch(Exception ex)
			{
				// A failure inside the cap check is printed and then ignored, so the frame is
				// still scored as if no cap applied.
				ex.printStackTrace();
			}
			
			// Referee 1 block. Undo rules run before add rules, and every rule is its own if
			// rather than part of an else-if chain, so each is tested for every frame from this
			// referee.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte4())
			{
				// getVersionedByte10 and getVersionedByte12 undo the last red entry at levels 1
				// and 2 whatever the current ITF level is. getVersionedByte14 depends on the
				// level: at level 3 it undoes a level-3 entry, at level 1 a level-1 entry, and at
				// level 2 it does nothing.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte10())
					undoScore(1,1,1,0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte12())
					undoScore(2,1,1,0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,1,1,0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,1,1,10f);
				// The blue undo rules mirror the red ones, with getVersionedByte16, 18 and 20 and
				// colour 2 in the third argument.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte16())
					undoScore(1,1,2, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte18())
					undoScore(2,1,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,1,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,1,2, 10f);
				
				// Each add rule reaches addScore only when the action byte and the current ITF
				// level both match, because && short-circuits; addScore then returns false when
				// isActionAllowed refuses the colour, which also suppresses the console line.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte9() && MainFrame.getInstance().getItfLevel()==1 && addScore(1,1,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 1 -> RED -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==2 && addScore(1,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==3 && addScore(1,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> RED -0.5");
				// At level 1 getVersionedByte13 stores 10 rather than 0.2 in referee 1's level-1
				// red list; the matching undo with 10 is the getVersionedByte14 rule above.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==1 && addScore(1,1,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 1 -> RED 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(1,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> RED +0.5");
				// Together with the rule above it, this means that in the 2026 mode both
				// getVersionedByte11 and getVersionedByte13 add a red entry at levels 2 and 3, and
				// addScore turns the 0.5 passed in into -0.5 at those levels. Example: level 2,
				// mode on, getVersionedByte13 from referee 1 appends -0.5 to its level-2 red list.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(1,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> RED +0.5");
				
				// Blue adds follow the red layout with getVersionedByte15, 17 and 19 and colour 2;
				// getVersionedByte19 at level 1 stores 10.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte15() && MainFrame.getInstance().getItfLevel()==1 && addScore(1,2,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 1 -> BLUE -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==2 && addScore(1,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==3 && addScore(1,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==1 && addScore(1,2,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 1 -> BLUE 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(1,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> BLUE +0.5");
				// In the 2026 mode the blue pair mirrors the red one: getVersionedByte19 also
				// scores at level 2 and getVersionedByte17 also at level 3.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(1,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 1 -> BLUE +0.5");
				
				// Referee 1's totals are rewritten after every frame from this referee, even one
				// that changed no list, so the stored values follow the lists as they stand after
				// this frame.
				if(MainFrame.getInstance().getRefereePoints().containsKey(1))
				{
							ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(1);
							// calculateRefereeScore receives the referee number and the colour
							// code used by addScore, 1 for red into scoreValue and 2 for blue into
							// scoreValue2.
							refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(1,1));
							refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(1,2));
				}
				else
				{
					// The first frame from a referee creates its ScoringObject2 with the score
					// name "dualpointinput". undoScore ignores a referee with no entry yet, so an
					// undo arriving as that referee's very first frame removes nothing.
					ScoringObject2 refereeScore = new ScoringObject2();
					refereeScore.setReferee(1);
					refereeScore.setScoreName("dualpointinput");
					refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(1,1));
					refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(1,2));
					MainFrame.getInstance().getRefereePoints().put(1, refereeScore);
				}
				// The dialog refresh has its own try with an empty catch, so a missing pattern
				// match, panel or dialog cannot abort the handler after the scores are already
				// stored.
				try
				{
					if(MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen())
					{
						MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
					}
				}
				catch(Exception ex)
				{
				}
			}
			
			// Referee 2 block: the same rule table as referee 1, with referee number 2 passed to
			// undoScore and addScore and the totals kept under key 2.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte5())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte10())
					undoScore(1,2,1, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte12())
					undoScore(2,2,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,2,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,2,1, 10f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte16())
					undoScore(1,2,2, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte18())
					undoScore(2,2,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,2,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,2,2, 10f);
				
				// As for referee 1, adds store 0.2 at level 1, 0.5 at levels 2 and 3, and 10 for
				// the level-1 rules on getVersionedByte13 and getVersionedByte19.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte9() && MainFrame.getInstance().getItfLevel()==1 && addScore(2,1,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 2 -> RED -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==2 && addScore(2,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==3 && addScore(2,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==1 && addScore(2,1,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 2 -> RED 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(2,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> RED +0.5");
				// The 2026-mode rule for referee 2 passes 0.5, which addScore negates because the
				// level here is 3.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(2,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> RED +0.5");
				
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte15() && MainFrame.getInstance().getItfLevel()==1 && addScore(2,2,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 2 -> BLUE -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==2 && addScore(2,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==3 && addScore(2,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==1 && addScore(2,2,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 2 -> BLUE 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(2,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> BLUE +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(2,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 2 -> BLUE +0.5");
				
				// The totals for referee 2 go under key 2 in the referee points map, so each
				// referee has at most one ScoringObject2 there.
				if(MainFrame.getInstance().getRefereePoints().containsKey(2))
				{
							ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(2);
							refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(2,1));
							refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(2,2));
				}
				else
				{
					ScoringObject2 refereeScore = new ScoringObject2();
					refereeScore.setReferee(2);
					refereeScore.setScoreName("dualpointinput");
					refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(2,1));
					refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(2,2));
					MainFrame.getInstance().getRefereePoints().put(2, refereeScore);
				}
				// The refresh runs once per frame, after the totals above are updated, so an open
				// dialog reads the values produced by this frame.
				try
				{
					if(MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen())
					{
						MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
					}
				}
				catch(Exception ex)
				{
				}
			}
			
			// Referee 3 block, the same rule table again with referee number 3 in every call and
			// as the map key.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte6())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte10())
					undoScore(1,3,1, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte12())
					undoScore(2,3,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,3,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,3,1, 10f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte16())
					undoScore(1,3,2, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte18())
					undoScore(2,3,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,3,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,3,2, 10f);
				
				// Level-gated adds for referee 3: at level 1 getVersionedByte9 (red) and
				// getVersionedByte15 (blue) add 0.2, at level 2 getVersionedByte11 and 17 add 0.5,
				// and at level 3 getVersionedByte13 and 19 add 0.5.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte9() && MainFrame.getInstance().getItfLevel()==1 && addScore(3,1,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 3 -> RED -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==2 && addScore(3,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==3 && addScore(3,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==1 && addScore(3,1,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 3 -> RED 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(3,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> RED +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(3,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> RED +0.5");
				
				
				// Blue adds for referee 3 pass colour 2, so addScore writes to referee 3's blue
				// map.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte15() && MainFrame.getInstance().getItfLevel()==1 && addScore(3,2,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 3 -> BLUE -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==2 && addScore(3,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==3 && addScore(3,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==1 && addScore(3,2,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 3 -> BLUE 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(3,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> BLUE +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(3,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 3 -> BLUE +0.5");
				
				// Referee 3's ScoringObject2 is updated in place when present and created only
				// when the key is missing.
				if(MainFrame.getInstance().getRefereePoints().containsKey(3))
				{
							ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(3);
							refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(3,1));
							refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(3,2));
				}
				else
				{
					ScoringObject2 refereeScore = new ScoringObject2();
					refereeScore.setReferee(3);
					refereeScore.setScoreName("dualpointinput");
					refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(3,1));
					refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(3,2));
					MainFrame.getInstance().getRefereePoints().put(3, refereeScore);
				}
				try
				{
					if(MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen())
					{
						MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
					}
				}
				catch(Exception ex)
				{
				}
			}
			
			// Referee 4 block; same rule table with referee number 4.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte7())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte10())
					undoScore(1,4,1, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte12())
					undoScore(2,4,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,4,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,4,1, 10f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte16())
					undoScore(1,4,2, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte18())
					undoScore(2,4,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,4,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,4,2, 10f);
				
				// Example for referee 4 at ITF level 2 with the 2026 mode off: getVersionedByte11
				// calls addScore(4,1,2,0.5f), which stores 0.5 in the level-2 red list if
				// isActionAllowed passes, while getVersionedByte13 adds nothing at that level.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte9() && MainFrame.getInstance().getItfLevel()==1 && addScore(4,1,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 4 -> RED -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==2 && addScore(4,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==3 && addScore(4,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==1 && addScore(4,1,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 4 -> RED 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(4,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> RED +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(4,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> RED +0.5");
				
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte15() && MainFrame.getInstance().getItfLevel()==1 && addScore(4,2,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 4 -> BLUE -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==2 && addScore(4,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==3 && addScore(4,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==1 && addScore(4,2,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 4 -> BLUE 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(4,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> BLUE +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(4,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 4 -> BLUE +0.5");
				
				// An existing ScoringObject2 for referee 4 is changed in place, so the same object
				// stays in the map and only its two values change.
				if(MainFrame.getInstance().getRefereePoints().containsKey(4))
				{
							ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(4);
							refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(4,1));
							refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(4,2));
				}
				else
				{
					ScoringObject2 refereeScore = new ScoringObject2();
					refereeScore.setReferee(4);
					refereeScore.setScoreName("dualpointinput");
					refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(4,1));
					refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(4,2));
					MainFrame.getInstance().getRefereePoints().put(4, refereeScore);
				}
				try
				{
					if(MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen())
					{
						MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
					}
				}
				catch(Exception ex)
				{
				}
			}
			
			// Referee 5 block, the last of the five; a referee byte matching none of
			// getVersionedByte4 to 8 skips all five blocks and leaves every list and
			// ScoringObject2 untouched.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte8())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte10())
					undoScore(1,5,1, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte12())
					undoScore(2,5,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,5,1, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte14() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,5,1, 10f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte16())
					undoScore(1,5,2, 0.2f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte18())
					undoScore(2,5,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==3)
					undoScore(3,5,2, 0.5f);
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte20() && MainFrame.getInstance().getItfLevel()==1)
					undoScore(1,5,2, 10f);
				
				// Referee 5's level-1 adds store 0.2 for getVersionedByte9 and 15 and 10 for
				// getVersionedByte13 and 19.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte9() && MainFrame.getInstance().getItfLevel()==1 && addScore(5,1,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 5 -> RED -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==2 && addScore(5,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==3 && addScore(5,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> RED -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==1 && addScore(5,1,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 5 -> RED 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte13() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(5,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> RED +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(5,1,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> RED +0.5");
				
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte15() && MainFrame.getInstance().getItfLevel()==1 && addScore(5,2,MainFrame.getInstance().getItfLevel(), 0.2f))
					System.out.println("Referee 5 -> BLUE -0.2");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==2 && addScore(5,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==3 && addScore(5,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> BLUE -0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==1 && addScore(5,2,MainFrame.getInstance().getItfLevel(), 10f))
					System.out.println("Referee 5 -> BLUE 0");
				
				// Behaviour for the new pattern mode
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte19() && MainFrame.getInstance().getItfLevel()==2 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(5,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> BLUE +0.5");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17() && MainFrame.getInstance().getItfLevel()==3 && AppSettings.getSetItfPatternMode2026().equals("true") && addScore(5,2,MainFrame.getInstance().getItfLevel(), 0.5f))
					System.out.println("Referee 5 -> BLUE +0.5");
				
				// Referee 5's totals are rewritten from calculateRefereeScore under key 5.
				if(MainFrame.getInstance().getRefereePoints().containsKey(5))
				{
							ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(5);
							refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(5,1));
							refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(5,2));
				}
				else
				{
					ScoringObject2 refereeScore = new ScoringObject2();
					refereeScore.setReferee(5);
					refereeScore.setScoreName("dualpointinput");
					refereeScore.setScoreValue(MainFrame.getInstance().calculateRefereeScore(5,1));
					refereeScore.setScoreValue2(MainFrame.getInstance().calculateRefereeScore(5,2));
					MainFrame.getInstance().getRefereePoints().put(5, refereeScore);
				}
				try
				{
					if(MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen())
					{
						MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
					}
				}
				catch(Exception ex)
				{
				}
			}
		}
		catch(Exception ex)
		{
			// Only the exception message is printed; the frame is dropped and nothing is passed
			// back to the caller.
			System.out.println("\nERROR: "+ex.getMessage());
		}
		return;
	}
	
	/**
	 * Feeds the same frame to receiveData diff times in a row, and a diff of zero or below runs
	 * nothing. Each call goes through all of receiveData's checks, including the click cap, so
	 * later repeats can be rejected.
	 */
	public static void receiveTimes(int diff, byte[] newbyte) {
		for(int i=0; i<diff; i++)
		{
			receiveData(newbyte);
		}
	}
	
	/**
	 * Brings the local score lists in line with a table frame that reports, for every referee,
	 * colour and level, how many entries there should be. Slots sit at fixed offsets: referee r's
	 * red levels 1 to 3 are bytes 8r-5 to 8r-3 and its blue levels bytes 8r-2 to 8r, so referee 1
	 * uses 3 to 8 and referee 5 uses 35 to 40. Differences are not written directly but replayed
	 * through receiveData as clicker frames, so the usual level, mode and team rules still decide
	 * the result.
	 */
	public static void receiveScoreTable(byte[] byteread)
	{
		System.out.println("Serial Interface: Received Pattern Scoretable "+byteread.length+" bytes. Content: "+new String(byteread));
		try
		{
			// Empty lists for levels 1, 2 and 3 are created first for each referee and colour, so
			// the get(...).size() calls below never meet a missing key; lists that already exist
			// are kept with their entries.
			if(!MainFrame.getInstance().getRef1RedScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef1RedScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef1RedScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef1RedScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef1RedScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef1RedScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef2RedScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef2RedScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef2RedScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef2RedScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef2RedScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef2RedScores().put(3, al);
			}
			
			// Each of the ten maps, five referees by two colours, is prepared in the same way, red
			// maps first.
			if(!MainFrame.getInstance().getRef3RedScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef3RedScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef3RedScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef3RedScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef3RedScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef3RedScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef4RedScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef4RedScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef4RedScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef4RedScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef4RedScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef4RedScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef5RedScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef5RedScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef5RedScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef5RedScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef5RedScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef5RedScores().put(3, al);
			}
			
			// The blue maps get the same three level lists as the red ones above.
			if(!MainFrame.getInstance().getRef1BlueScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef1BlueScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef1BlueScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef1BlueScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef1BlueScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef1BlueScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef2BlueScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef2BlueScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef2BlueScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef2BlueScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef2BlueScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef2BlueScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef3BlueScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef3BlueScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef3BlueScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef3BlueScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef3BlueScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef3BlueScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef4BlueScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef4BlueScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef4BlueScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef4BlueScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef4BlueScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef4BlueScores().put(3, al);
			}
			
			if(!MainFrame.getInstance().getRef5BlueScores().containsKey(1))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef5BlueScores().put(1, al);
			}
			if(!MainFrame.getInstance().getRef5BlueScores().containsKey(2))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef5BlueScores().put(2, al);
			}
			if(!MainFrame.getInstance().getRef5BlueScores().containsKey(3))
			{
				ArrayList<Float> al = new ArrayList<>();
				MainFrame.getInstance().getRef5BlueScores().put(3, al);
			}
			
			// Each table byte holds a click count offset by 64; differences to the local lists are replayed as clicker input
			int ref1red1 = (byteread[3] & 0xff) - 64;
			// Nothing is replayed when the table count equals the size of referee 1's level-1 red
			// list.
			if(ref1red1 != MainFrame.getInstance().getRef1RedScores().get(1).size() && ref1red1 > -1)
			{
				if(ref1red1 > MainFrame.getInstance().getRef1RedScores().get(1).size())
				{
					// The synthetic frame uses the V2 positions: byteV2_1 at 0, the referee byte
					// byteV2_4 at 1 and the action at 2; the fourth byte stays 0 and is not read
					// at those positions.
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_9;
					// One frame is sent first, and diff is taken from the list size after it.
					// Example: table count 3 and an empty list; if that frame adds an entry the
					// size becomes 1, diff is 2, and receiveTimes sends two more, leaving 3
					// entries.
					receiveData(newbyte);
					
					int diff = ref1red1-MainFrame.getInstance().getRef1RedScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					// A lower table count replays a single byteV2_10 frame for this slot, which
					// removes at most one entry for each table received.
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_10;
					receiveData(newbyte);
				}
			}
			// Referee 1's level-2 red slot is byte 4, replayed with byteV2_11 to add and byteV2_12
			// to undo.
			int ref1red2 = (byteread[4] & 0xff) - 64;
			if(ref1red2 != MainFrame.getInstance().getRef1RedScores().get(2).size() && ref1red2 > -1)
			{
				if(ref1red2 > MainFrame.getInstance().getRef1RedScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_11;
					receiveData(newbyte);
					
					// As for level 1, diff is measured after the first add frame, so the number of
					// replays matches the gap when each frame is stored.
					int diff = ref1red2-MainFrame.getInstance().getRef1RedScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_12;
					receiveData(newbyte);
				}
			}
			// Referee 1's level-3 red slot is byte 5, with byteV2_13 to add and byteV2_14 to undo.
			int ref1red3 = (byteread[5] & 0xff) - 64;
			if(ref1red3 != MainFrame.getInstance().getRef1RedScores().get(3).size() && ref1red3 > -1)
			{
				if(ref1red3 > MainFrame.getInstance().getRef1RedScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_13;
					receiveData(newbyte);
					
					int diff = ref1red3-MainFrame.getInstance().getRef1RedScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_14;
					receiveData(newbyte);
				}
			}
			
			// Referee 2 starts eight bytes after referee 1: its red levels are bytes 11 to 13 and
			// its frames carry byteV2_5 as the referee byte.
			int ref2red1 = (byteread[11] & 0xff) - 64;
			if(ref2red1 != MainFrame.getInstance().getRef2RedScores().get(1).size() && ref2red1 > -1)
			{
				if(ref2red1 > MainFrame.getInstance().getRef2RedScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_9;
					receiveData(newbyte);
					
					int diff = ref2red1-MainFrame.getInstance().getRef2RedScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_10;
					receiveData(newbyte);
				}
			}
			// The action bytes per level are the same for every referee; only the referee byte and
			// the table offset change.
			int ref2red2 = (byteread[12] & 0xff) - 64;
			if(ref2red2 != MainFrame.getInstance().getRef2RedScores().get(2).size() && ref2red2 > -1)
			{
				if(ref2red2 > MainFrame.getInstance().getRef2RedScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_11;
					receiveData(newbyte);
					
					int diff = ref2red2-MainFrame.getInstance().getRef2RedScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_12;
					receiveData(newbyte);
				}
			}
			int ref2red3 = (byteread[13] & 0xff) - 64;
			if(ref2red3 != MainFrame.getInstance().getRef2RedScores().get(3).size() && ref2red3 > -1)
			{
				if(ref2red3 > MainFrame.getInstance().getRef2RedScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_13;
					receiveData(newbyte);
					
					int diff = ref2red3-MainFrame.getInstance().getRef2RedScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_14;
					receiveData(newbyte);
				}
			}
			
			// Referee 3's red slots are bytes 19 to 21, with byteV2_6 as the referee byte.
			int ref3red1 = (byteread[19] & 0xff) - 64;
			if(ref3red1 != MainFrame.getInstance().getRef3RedScores().get(1).size() && ref3red1 > -1)
			{
				if(ref3red1 > MainFrame.getInstance().getRef3RedScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_9;
					receiveData(newbyte);
					
					int diff = ref3red1-MainFrame.getInstance().getRef3RedScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_10;
					receiveData(newbyte);
				}
			}
			int ref3red2 = (byteread[20] & 0xff) - 64;
			if(ref3red2 != MainFrame.getInstance().getRef3RedScores().get(2).size() && ref3red2 > -1)
			{
				if(ref3red2 > MainFrame.getInstance().getRef3RedScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_11;
					receiveData(newbyte);
					
					int diff = ref3red2-MainFrame.getInstance().getRef3RedScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_12;
					receiveData(newbyte);
				}
			}
			int ref3red3 = (byteread[21] & 0xff) - 64;
			if(ref3red3 != MainFrame.getInstance().getRef3RedScores().get(3).size() && ref3red3 > -1)
			{
				if(ref3red3 > MainFrame.getInstance().getRef3RedScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_13;
					receiveData(newbyte);
					
					int diff = ref3red3-MainFrame.getInstance().getRef3RedScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_14;
					receiveData(newbyte);
				}
			}
			
			// Referee 4's red slots are bytes 27 to 29, with byteV2_7 as the referee byte.
			int ref4red1 = (byteread[27] & 0xff) - 64;
			if(ref4red1 != MainFrame.getInstance().getRef4RedScores().get(1).size() && ref4red1 > -1)
			{
				if(ref4red1 > MainFrame.getInstance().getRef4RedScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_9;
					receiveData(newbyte);
					
					int diff = ref4red1-MainFrame.getInstance().getRef4RedScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_10;
					receiveData(newbyte);
				}
			}
			int ref4red2 = (byteread[28] & 0xff) - 64;
			if(ref4red2 != MainFrame.getInstance().getRef4RedScores().get(2).size() && ref4red2 > -1)
			{
				if(ref4red2 > MainFrame.getInstance().getRef4RedScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_11;
					receiveData(newbyte);
					
					int diff = ref4red2-MainFrame.getInstance().getRef4RedScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_12;
					receiveData(newbyte);
				}
			}
			int ref4red3 = (byteread[29] & 0xff) - 64;
			if(ref4red3 != MainFrame.getInstance().getRef4RedScores().get(3).size() && ref4red3 > -1)
			{
				if(ref4red3 > MainFrame.getInstance().getRef4RedScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_13;
					receiveData(newbyte);
					
					int diff = ref4red3-MainFrame.getInstance().getRef4RedScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_14;
					receiveData(newbyte);
				}
			}
			
			// Referee 5's red slots are bytes 35 to 37, with byteV2_8 as the referee byte. A table
			// too short for an offset throws at the first missing byte, and the empty catch at the
			// end then skips every later slot while the slots already handled keep their changes.
			int ref5red1 = (byteread[35] & 0xff) - 64;
			if(ref5red1 != MainFrame.getInstance().getRef5RedScores().get(1).size() && ref5red1 > -1)
			{
				if(ref5red1 > MainFrame.getInstance().getRef5RedScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_9;
					receiveData(newbyte);
					
					int diff = ref5red1-MainFrame.getInstance().getRef5RedScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_10;
					receiveData(newbyte);
				}
			}
			int ref5red2 = (byteread[36] & 0xff) - 64;
			if(ref5red2 != MainFrame.getInstance().getRef5RedScores().get(2).size() && ref5red2 > -1)
			{
				if(ref5red2 > MainFrame.getInstance().getRef5RedScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_11;
					receiveData(newbyte);
					
					int diff = ref5red2-MainFrame.getInstance().getRef5RedScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_12;
					receiveData(newbyte);
				}
			}
			int ref5red3 = (byteread[37] & 0xff) - 64;
			if(ref5red3 != MainFrame.getInstance().getRef5RedScores().get(3).size() && ref5red3 > -1)
			{
				if(ref5red3 > MainFrame.getInstance().getRef5RedScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_13;
					receiveData(newbyte);
					
					int diff = ref5red3-MainFrame.getInstance().getRef5RedScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_14;
					receiveData(newbyte);
				}
			}
			
			// Blue slots are handled after all red ones; referee 1's blue levels are bytes 6 to 8
			// and use byteV2_15 to byteV2_20 as action bytes, an add and an undo per level.
			int ref1blue1 = (byteread[6] & 0xff) - 64;
			if(ref1blue1 != MainFrame.getInstance().getRef1BlueScores().get(1).size() && ref1blue1 > -1)
			{
				if(ref1blue1 > MainFrame.getInstance().getRef1BlueScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_15;
					receiveData(newbyte);
					
					int diff = ref1blue1-MainFrame.getInstance().getRef1BlueScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_16;
					receiveData(newbyte);
				}
			}
			int ref1blue2 = (byteread[7] & 0xff) - 64;
			if(ref1blue2 != MainFrame.getInstance().getRef1BlueScores().get(2).size() && ref1blue2 > -1)
			{
				if(ref1blue2 > MainFrame.getInstance().getRef1BlueScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_17;
					receiveData(newbyte);
					
					int diff = ref1blue2-MainFrame.getInstance().getRef1BlueScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_18;
					receiveData(newbyte);
				}
			}
			int ref1blue3 = (byteread[8] & 0xff) - 64;
			if(ref1blue3 != MainFrame.getInstance().getRef1BlueScores().get(3).size() && ref1blue3 > -1)
			{
				if(ref1blue3 > MainFrame.getInstance().getRef1BlueScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_19;
					receiveData(newbyte);
					
					int diff = ref1blue3-MainFrame.getInstance().getRef1BlueScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_4;
					newbyte[2]=SerialProtocolConstants.byteV2_20;
					receiveData(newbyte);
				}
			}
			
			// Referee 2's blue slots are bytes 14 to 16, between its red slots and referee 3's.
			int ref2blue1 = (byteread[14] & 0xff) - 64;
			if(ref2blue1 != MainFrame.getInstance().getRef2BlueScores().get(1).size() && ref2blue1 > -1)
			{
				if(ref2blue1 > MainFrame.getInstance().getRef2BlueScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_15;
					receiveData(newbyte);
					
					int diff = ref2blue1-MainFrame.getInstance().getRef2BlueScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_16;
					receiveData(newbyte);
				}
			}
			int ref2blue2 = (byteread[15] & 0xff) - 64;
			if(ref2blue2 != MainFrame.getInstance().getRef2BlueScores().get(2).size() && ref2blue2 > -1)
			{
				if(ref2blue2 > MainFrame.getInstance().getRef2BlueScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_17;
					receiveData(newbyte);
					
					int diff = ref2blue2-MainFrame.getInstance().getRef2BlueScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_18;
					receiveData(newbyte);
				}
			}
			int ref2blue3 = (byteread[16] & 0xff) - 64;
			if(ref2blue3 != MainFrame.getInstance().getRef2BlueScores().get(3).size() && ref2blue3 > -1)
			{
				if(ref2blue3 > MainFrame.getInstance().getRef2BlueScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_19;
					receiveData(newbyte);
					
					int diff = ref2blue3-MainFrame.getInstance().getRef2BlueScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_5;
					newbyte[2]=SerialProtocolConstants.byteV2_20;
					receiveData(newbyte);
				}
			}
			
			// Referee 3's blue slots are bytes 22 to 24.
			int ref3blue1 = (byteread[22] & 0xff) - 64;
			if(ref3blue1 != MainFrame.getInstance().getRef3BlueScores().get(1).size() && ref3blue1 > -1)
			{
				if(ref3blue1 > MainFrame.getInstance().getRef3BlueScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_15;
					receiveData(newbyte);
					
					int diff = ref3blue1-MainFrame.getInstance().getRef3BlueScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_16;
					receiveData(newbyte);
				}
			}
			int ref3blue2 = (byteread[23] & 0xff) - 64;
			if(ref3blue2 != MainFrame.getInstance().getRef3BlueScores().get(2).size() && ref3blue2 > -1)
			{
				if(ref3blue2 > MainFrame.getInstance().getRef3BlueScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_17;
					receiveData(newbyte);
					
					int diff = ref3blue2-MainFrame.getInstance().getRef3BlueScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_18;
					receiveData(newbyte);
				}
			}
			int ref3blue3 = (byteread[24] & 0xff) - 64;
			if(ref3blue3 != MainFrame.getInstance().getRef3BlueScores().get(3).size() && ref3blue3 > -1)
			{
				if(ref3blue3 > MainFrame.getInstance().getRef3BlueScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_19;
					receiveData(newbyte);
					
					int diff = ref3blue3-MainFrame.getInstance().getRef3BlueScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_6;
					newbyte[2]=SerialProtocolConstants.byteV2_20;
					receiveData(newbyte);
				}
			}
			
			// Referee 4's blue slots are bytes 30 to 32.
			int ref4blue1 = (byteread[30] & 0xff) - 64;
			if(ref4blue1 != MainFrame.getInstance().getRef4BlueScores().get(1).size() && ref4blue1 > -1)
			{
				if(ref4blue1 > MainFrame.getInstance().getRef4BlueScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_15;
					receiveData(newbyte);
					
					int diff = ref4blue1-MainFrame.getInstance().getRef4BlueScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_16;
					receiveData(newbyte);
				}
			}
			int ref4blue2 = (byteread[31] & 0xff) - 64;
			if(ref4blue2 != MainFrame.getInstance().getRef4BlueScores().get(2).size() && ref4blue2 > -1)
			{
				if(ref4blue2 > MainFrame.getInstance().getRef4BlueScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_17;
					receiveData(newbyte);
					
					int diff = ref4blue2-MainFrame.getInstance().getRef4BlueScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_18;
					receiveData(newbyte);
				}
			}
			int ref4blue3 = (byteread[32] & 0xff) - 64;
			if(ref4blue3 != MainFrame.getInstance().getRef4BlueScores().get(3).size() && ref4blue3 > -1)
			{
				if(ref4blue3 > MainFrame.getInstance().getRef4BlueScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_19;
					receiveData(newbyte);
					
					int diff = ref4blue3-MainFrame.getInstance().getRef4BlueScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_7;
					newbyte[2]=SerialProtocolConstants.byteV2_20;
					receiveData(newbyte);
				}
			}
			
			// Referee 5's blue slots are bytes 38 to 40; byte 40 is the highest offset read, so a
			// table needs at least 41 bytes for every slot to be checked.
			int ref5blue1 = (byteread[38] & 0xff) - 64;
			if(ref5blue1 != MainFrame.getInstance().getRef5BlueScores().get(1).size() && ref5blue1 > -1)
			{
				if(ref5blue1 > MainFrame.getInstance().getRef5BlueScores().get(1).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_15;
					receiveData(newbyte);
					
					int diff = ref5blue1-MainFrame.getInstance().getRef5BlueScores().get(1).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_16;
					receiveData(newbyte);
				}
			}
			int ref5blue2 = (byteread[39] & 0xff) - 64;
			if(ref5blue2 != MainFrame.getInstance().getRef5BlueScores().get(2).size() && ref5blue2 > -1)
			{
				if(ref5blue2 > MainFrame.getInstance().getRef5BlueScores().get(2).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_17;
					receiveData(newbyte);
					
					int diff = ref5blue2-MainFrame.getInstance().getRef5BlueScores().get(2).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_18;
					receiveData(newbyte);
				}
			}
			int ref5blue3 = (byteread[40] & 0xff) - 64;
			if(ref5blue3 != MainFrame.getInstance().getRef5BlueScores().get(3).size() && ref5blue3 > -1)
			{
				if(ref5blue3 > MainFrame.getInstance().getRef5BlueScores().get(3).size())
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_19;
					receiveData(newbyte);
					
					int diff = ref5blue3-MainFrame.getInstance().getRef5BlueScores().get(3).size();
					receiveTimes(diff, newbyte);
				}
				else
				{
					byte[] newbyte = new byte[4];
					newbyte[0]=SerialProtocolConstants.byteV2_1;
					newbyte[1]=SerialProtocolConstants.byteV2_8;
					newbyte[2]=SerialProtocolConstants.byteV2_20;
					receiveData(newbyte);
				}
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * Removes the most recent entry from the list for the given referee, colour and level,
	 * whatever value it holds; score is only printed and, being positive at every call in this
	 * class, lets the removal go ahead. Nothing happens unless a ScoringObject2 already exists for
	 * the referee and isActionAllowed accepts the colour. An empty or missing level list is left
	 * alone, and a colour other than 1 or 2 changes nothing.
	 */
	public static void undoScore(int level, int referee, int redblue, float score)
	{
		if(MainFrame.getInstance().getRefereePoints().containsKey(referee) && isActionAllowed(redblue, level))
		{
			if(redblue==1)
			{
				System.out.println("Referee "+referee+" -> UNDO RED -"+score);
				if(score>0)
				{
					// The switch has no default, so a referee number outside 1 to 5 falls through
					// with nothing removed.
					switch(referee)
					{
						case 1:
						{
							if(MainFrame.getInstance().getRef1RedScores().containsKey(level) && MainFrame.getInstance().getRef1RedScores().get(level).size()>0)
							{
								// remove(int) with size()-1 removes by index, not by value, so the
								// last entry goes even when equal values appear earlier in the
								// list.
								MainFrame.getInstance().getRef1RedScores().get(level).remove(MainFrame.getInstance().getRef1RedScores().get(level).size()-1);
							}
							break;
						}
						case 2:
						{
							if(MainFrame.getInstance().getRef2RedScores().containsKey(level) && MainFrame.getInstance().getRef2RedScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef2RedScores().get(level).remove(MainFrame.getInstance().getRef2RedScores().get(level).size()-1);
							}
							break;
						}
						case 3:
						{
							if(MainFrame.getInstance().getRef3RedScores().containsKey(level) && MainFrame.getInstance().getRef3RedScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef3RedScores().get(level).remove(MainFrame.getInstance().getRef3RedScores().get(level).size()-1);
							}
							break;
						}
						case 4:
						{
							if(MainFrame.getInstance().getRef4RedScores().containsKey(level) && MainFrame.getInstance().getRef4RedScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef4RedScores().get(level).remove(MainFrame.getInstance().getRef4RedScores().get(level).size()-1);
							}
							break;
						}
						case 5:
						{
							if(MainFrame.getInstance().getRef5RedScores().containsKey(level) && MainFrame.getInstance().getRef5RedScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef5RedScores().get(level).remove(MainFrame.getInstance().getRef5RedScores().get(level).size()-1);
							}
							break;
						}
					}
				}
			}
			// Blue removal mirrors the red switch, using the referee's blue map instead.
			if(redblue==2)
			{
				System.out.println("Referee "+referee+" -> UNDO BLUE -"+score);
				if(score>0)
				{
					switch(referee)
					{
						case 1:
						{
							if(MainFrame.getInstance().getRef1BlueScores().containsKey(level) && MainFrame.getInstance().getRef1BlueScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef1BlueScores().get(level).remove(MainFrame.getInstance().getRef1BlueScores().get(level).size()-1);
							}
							break;
						}
						case 2:
						{
							if(MainFrame.getInstance().getRef2BlueScores().containsKey(level) && MainFrame.getInstance().getRef2BlueScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef2BlueScores().get(level).remove(MainFrame.getInstance().getRef2BlueScores().get(level).size()-1);
							}
							break;
						}
						case 3:
						{
							if(MainFrame.getInstance().getRef3BlueScores().containsKey(level) && MainFrame.getInstance().getRef3BlueScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef3BlueScores().get(level).remove(MainFrame.getInstance().getRef3BlueScores().get(level).size()-1);
							}
							break;
						}
						case 4:
						{
							if(MainFrame.getInstance().getRef4BlueScores().containsKey(level) && MainFrame.getInstance().getRef4BlueScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef4BlueScores().get(level).remove(MainFrame.getInstance().getRef4BlueScores().get(level).size()-1);
							}
							break;
						}
						case 5:
						{
							if(MainFrame.getInstance().getRef5BlueScores().containsKey(level) && MainFrame.getInstance().getRef5BlueScores().get(level).size()>0)
							{
								MainFrame.getInstance().getRef5BlueScores().get(level).remove(MainFrame.getInstance().getRef5BlueScores().get(level).size()-1);
							}
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the string's bytes, encoded with the platform default charset, to the main serial
	 * port on a new thread named "Write Thread", so the caller does not wait for the port. The
	 * lock covers only creating and starting that thread; a failure inside the write is swallowed,
	 * and only a failure to start the thread shows a MessageDialog. An empty string sends nothing.
	 */
	public static synchronized void sendData(final String str)
	{
		if(str.length()>0)
		{
			try
			{
				Thread rt = new Thread(new Runnable(){
					public void run()
					{
						try
						{
							MainFrame.getInstance().getItfSerialPort().writeBytes(str.getBytes(), str.getBytes().length);
							System.out.println("Serial Interface: "+str.getBytes().length+" bytes sent. Content: "+str);
						}
						catch(Exception ioe) {}
					}
				}, "Write Thread");
				rt.start();
			}
			catch(Exception ex)
			{
				new MessageDialog("Error occurred while writing data.");
			}
		}
	}
	/**
	 * Same pattern as sendData, but written to the breaking serial port and logged with the
	 * "Breaking" prefix.
	 */
	public static synchronized void sendBreakingData(final String str)
	{
		if(str.length()>0)
		{
			try
			{
				Thread rt = new Thread(new Runnable(){
					public void run()
					{
						try
						{
							MainFrame.getInstance().getItfBreakingSerialPort().writeBytes(str.getBytes(), str.getBytes().length);
							System.out.println("Serial Interface Breaking: "+str.getBytes().length+" bytes sent. Content: "+str);
						}
						catch(Exception ioe) {}
					}
				}, "Write Thread");
				rt.start();
			}
			catch(Exception ex)
			{
				new MessageDialog("Error occurred while writing data.");
			}
		}
	}
	/**
	 * In V2 only, sends getVersionedString2 once after 100 ms; in V1 it does nothing. The Swing
	 * timer fires on the event dispatch thread, and the write itself then moves to sendData's own
	 * thread.
	 */
	public synchronized static void schedulePatternMode()
	{
		try
		{
			if(!SerialProtocolConstants.isVersion1())
			{
				ActionListener taskPerformer = new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						MainFrame.getInstance().appendLog("Serial Interface: set Pattern mode");
						SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString2());
						MainFrame.getInstance().clearLog();
					}
				};
				// setRepeats(false) makes the timer fire once; without it the command would be
				// sent again every 100 ms.
				Timer timer = new Timer(100, taskPerformer);
				timer.setRepeats(false);
				timer.start();
			}
		}
		catch(Exception ex) {}
	}
	
	/**
	 * Schedules the start-up commands with one-shot timers whose delays come from defaults or
	 * settings. The timers are started together, so each delay counts from this call rather than
	 * from the other timer, and a timeout2 set below timeout1 makes the second action fire first.
	 */
	public synchronized static void scheduleStartSequence(boolean v2usetimeout)
	{
		// The 5000 and 10000 ms defaults and the V1 settings take effect only on the V1 path,
		// because the V2 branch below assigns both values again. An empty or non-numeric setting
		// keeps the current value, since the NumberFormatException is ignored.
		int timeout1 = 5000;
		int timeout2 = 10000;
		if(!AppSettings.getItfV1Timeout1().equals(""))
		{
			try
			{
				timeout1 = Integer.parseInt(AppSettings.getItfV1Timeout1());
			}
			catch(NumberFormatException ex) {}
		}
		if(!AppSettings.getItfV1Timeout2().equals(""))
		{
			try
			{
				timeout2 = Integer.parseInt(AppSettings.getItfV1Timeout2());
			}
			catch(NumberFormatException ex) {}
		}
		if(!SerialProtocolConstants.isVersion1())
		{
			// For V2 with v2usetimeout the defaults are 3000 and 5000 ms, replaced by the
			// open-port settings when they parse.
			if(v2usetimeout)
			{
				timeout1 = 3000;
				timeout2 = 5000;
				if(!AppSettings.getItfV2Timeout1OpenPort().equals(""))
				{
					try
					{
						timeout1 = Integer.parseInt(AppSettings.getItfV2Timeout1OpenPort());
					}
					catch(NumberFormatException ex) {}
				}
				if(!AppSettings.getItfV2Timeout2OpenPort().equals(""))
				{
					try
					{
						timeout2 = Integer.parseInt(AppSettings.getItfV2Timeout2OpenPort());
					}
					catch(NumberFormatException ex) {}
				}
			}
			else
			{
				// Without v2usetimeout the defaults drop to 100 and 1000 ms, replaced by the plain
				// V2 settings. Example: with both settings empty, getVersionedString2 goes out at
				// 100 ms and getVersionedString3 plus "<P1>" at 1000 ms.
				timeout1 = 100;
				timeout2 = 1000;
				if(!AppSettings.getItfV2Timeout1().equals(""))
				{
					try
					{
						timeout1 = Integer.parseInt(AppSettings.getItfV2Timeout1());
					}
					catch(NumberFormatException ex) {}
				}
				if(!AppSettings.getItfV2Timeout2().equals(""))
				{
					try
					{
						timeout2 = Integer.parseInt(AppSettings.getItfV2Timeout2());
					}
					catch(NumberFormatException ex) {}
				}
			}
			
			ActionListener taskPerformer = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					MainFrame.getInstance().appendLog("Serial Interface: set Pattern mode");
					SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString2());
					MainFrame.getInstance().clearLog();
				}
			};
			// This first timer runs in both V2 cases; when v2usetimeout is true it is the only
			// one, so that path sends just getVersionedString2 after timeout1.
			Timer timer = new Timer(timeout1, taskPerformer);
			timer.setRepeats(false);
			timer.start();
			
			if(!v2usetimeout)
			{
				ActionListener taskPerformer2 = new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						MainFrame.getInstance().appendLog("Serial Interface: start Time");
						SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString3());
						MainFrame.getInstance().appendLog("Serial Interface: set LEVEL 1");
						// "<P1>" is sent as a literal right after getVersionedString3, each
						// through its own sendData call and therefore its own writer thread.
						SerialInterfaceHandler.sendData("<P1>");
						MainFrame.getInstance().clearLog();
					}
			    };
			    Timer timer2 = new Timer(timeout2, taskPerformer2);
			    timer2.setRepeats(false);
			    timer2.start();
			}
		}
		else
		{
			// V1 sends getVersionedString1 at once, then at timeout1 getVersionedString2 followed
			// by getVersionedString1 again, then at timeout2 getVersionedString5 and
			// getVersionedString3. Example with no settings: the second group goes out at 5000 ms
			// and the third at 10000 ms.
			MainFrame.getInstance().appendLog("Serial Interface: Reset Controllers ");
			sendData(SerialProtocolConstants.getVersionedString1());
			
			ActionListener taskPerformer = new ActionListener()
			{

				public void actionPerformed(ActionEvent actionEvent)
				{
					MainFrame.getInstance().appendLog("Serial Interface: set Pattern mode");
					SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString2());
					MainFrame.getInstance().appendLog("Serial Interface: Reset Controllers");
					SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString1());
					MainFrame.getInstance().clearLog();
				}
			};
			Timer timer = new Timer(timeout1, taskPerformer);
			timer.setRepeats(false);
			timer.start();
			
			ActionListener taskPerformer2 = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					MainFrame.getInstance().appendLog("Serial Interface: enable Display");
					SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString5());
					MainFrame.getInstance().appendLog("Serial Interface: start Time");
					SerialInterfaceHandler.sendData(SerialProtocolConstants.getVersionedString3());
					MainFrame.getInstance().clearLog();
				}
		    };
		    Timer timer2 = new Timer(timeout2, taskPerformer2);
		    timer2.setRepeats(false);
		    timer2.start();
		}
	}
	/**
	 * Sends getBlockTag to the breaking port once, 500 ms after the call, through a one-shot Swing
	 * timer and sendBreakingData.
	 */
	public synchronized static void scheduleBreakingMode(boolean v2usetimeout) {
		int timeout1 = 500;
		
		ActionListener taskPerformer = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MainFrame.getInstance().appendLog("Serial Interface Breaking: set Breaking/Special Techn. mode");
				SerialInterfaceHandler.sendBreakingData(SerialProtocolConstants.getBlockTag());
				MainFrame.getInstance().clearLog();
			}
		};
		// The 500 ms delay is fixed here; no setting is read to change it.
		Timer timer = new Timer(timeout1, taskPerformer);
		timer.setRepeats(false);
		timer.start();
	}
	
	/**
	 * Appends minusscore to the list for referee refid, colour redblue and the given level,
	 * creating the list on first use, and returns isActionAllowed's verdict. redblue 1 selects the
	 * red maps and any other value the blue ones; a refid outside 1 to 5 stores nothing but still
	 * returns the verdict. receiveData uses the return value only to decide whether to print its
	 * console line.
	 */
	public static boolean addScore(int refid, int redblue, int level, float minusscore)
	{
		boolean isok=true;
		isok = isActionAllowed(redblue, level);
		
		// Behaviour for the new pattern mode
		if(AppSettings.getSetItfPatternMode2026().equals("true") && (level==2||level==3) && minusscore==0.5f)
			minusscore = minusscore * -1f;
		
		// In the 2026 mode a 0.5 at level 2 or 3 has just become -0.5 before storing; other values
		// and levels pass unchanged. 0.5f is exact in binary, so the == test matches the literal
		// receiveData passes. Example: addScore(2,2,3,0.5f) in that mode stores -0.5 in referee
		// 2's level-3 blue list.
		if(isok)
		{
			switch(refid)
			{
				case 1:
				{
					if(redblue==1)
					{
						if(MainFrame.getInstance().getRef1RedScores().containsKey(level))
						{
							MainFrame.getInstance().getRef1RedScores().get(level).add(minusscore);
						}
						else
						{
							// This branch covers a level key that receiveScoreTable has not
							// pre-created, such as a call before the first table frame; the new
							// list starts with this entry.
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef1RedScores().put(level, al);
						}
					}
					else
					{
						if(MainFrame.getInstance().getRef1BlueScores().containsKey(level))
						{
							MainFrame.getInstance().getRef1BlueScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef1BlueScores().put(level, al);
						}
					}
					break;
				}
				case 2:
				{
					if(redblue==1)
					{
						if(MainFrame.getInstance().getRef2RedScores().containsKey(level))
						{
							MainFrame.getInstance().getRef2RedScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef2RedScores().put(level, al);
						}
					}
					else
					{
						if(MainFrame.getInstance().getRef2BlueScores().containsKey(level))
						{
							MainFrame.getInstance().getRef2BlueScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef2BlueScores().put(level, al);
						}
					}
					break;
				}
				case 3:
				{
					if(redblue==1)
					{
						if(MainFrame.getInstance().getRef3RedScores().containsKey(level))
						{
							MainFrame.getInstance().getRef3RedScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef3RedScores().put(level, al);
						}
					}
					else
					{
						if(MainFrame.getInstance().getRef3BlueScores().containsKey(level))
						{
							MainFrame.getInstance().getRef3BlueScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef3BlueScores().put(level, al);
						}
					}
					break;
				}
				case 4:
				{
					if(redblue==1)
					{
						if(MainFrame.getInstance().getRef4RedScores().containsKey(level))
						{
							MainFrame.getInstance().getRef4RedScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef4RedScores().put(level, al);
						}
					}
					else
					{
						if(MainFrame.getInstance().getRef4BlueScores().containsKey(level))
						{
							MainFrame.getInstance().getRef4BlueScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef4BlueScores().put(level, al);
						}
					}
					break;
				}
				case 5:
				{
					if(redblue==1)
					{
						if(MainFrame.getInstance().getRef5RedScores().containsKey(level))
						{
							MainFrame.getInstance().getRef5RedScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef5RedScores().put(level, al);
						}
					}
					else
					{
						if(MainFrame.getInstance().getRef5BlueScores().containsKey(level))
						{
							MainFrame.getInstance().getRef5BlueScores().get(level).add(minusscore);
						}
						else
						{
							ArrayList<Float> al = new ArrayList<>();
							al.add(minusscore);
							MainFrame.getInstance().getRef5BlueScores().put(level, al);
						}
					}
					break;
				}
			}
		}
		
		return isok;
	}
	
	/**
	 * Decides whether a colour may be scored using the team level alone; the level argument is
	 * only printed. Outside team and pre-arranged sparring, that is when neither flag equals 1,
	 * every action is allowed.
	 */
	public static boolean isActionAllowed(int redblue, int level)
	{
		System.out.println("Check for team and pre arranged: Level "+level+" Redblue "+redblue);
		if(MainFrame.getInstance().getItfIsTeam()==1 || MainFrame.getInstance().getItfIsPreArrangedSparring()==1)
		{
			// In the 2017 pattern mode red is refused at team levels 4 to 6 and blue at 1 to 3, so
			// each colour is accepted in only half of the range. Example: team level 5 and redblue
			// 1 return false.
			if(AppSettings.getSetItfPatternMode2017().equals("true"))
			{
				if(redblue==1 && (MainFrame.getInstance().getItfLevelTeam()==4 || MainFrame.getInstance().getItfLevelTeam()==5 || MainFrame.getInstance().getItfLevelTeam()==6))
					return false;
				if(redblue==2 && (MainFrame.getInstance().getItfLevelTeam()==1 || MainFrame.getInstance().getItfLevelTeam()==2 || MainFrame.getInstance().getItfLevelTeam()==3))
					return false;
			}
			else
			{
				// Otherwise red is refused at team level 2 and blue at team level 1; any other
				// team level allows both colours.
				if(redblue==1 && MainFrame.getInstance().getItfLevelTeam()==2)
					return false;
				if(redblue==2 && MainFrame.getInstance().getItfLevelTeam()==1)
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Maps a team or pre-arranged sparring level onto the range 1 to 3; outside those modes, or
	 * for a level the chosen branch does not list, the input comes back unchanged.
	 */
	public static int toRealLevel(int level)
	{
		int reallevel = level+0;
		if(MainFrame.getInstance().getItfIsTeam()==1 || MainFrame.getInstance().getItfIsPreArrangedSparring()==1)
		{
			// The 2017 mode folds six levels onto three by wrapping: 4 gives 1, 5 gives 2 and 6
			// gives 3.
			if(AppSettings.getSetItfPatternMode2017().equals("true"))
			{
				if(level==1)
					reallevel = 1;
				if(level==2)
					reallevel = 2;
				if(level==3)
					reallevel = 3;
				if(level==4)
					reallevel = 1;
				if(level==5)
					reallevel = 2;
				if(level==6)
					reallevel = 3;
			}
			else if(AppSettings.getSetItfPatternMode2026().equals("true"))
			{
				// The 2026 mode maps levels 1 and 2 to 1, 3 to 2 and 4 to 3; levels 5 and 6 are
				// returned as they are.
				if(level==1||level==2)
					reallevel = 1;
				if(level==3)
					reallevel = 2;
				if(level==4)
					reallevel = 3;
			}
			else
			{
				// The default pairs levels: 1 and 2 give 1, 3 and 4 give 2, 5 and 6 give 3.
				// Example: level 5 returns 3.
				if(level==1||level==2)
					reallevel = 1;
				if(level==3||level==4)
					reallevel = 2;
				if(level==5||level==6)
					reallevel = 3;
			}
		}
		return reallevel;
	}
	
	/**
	 * Handles frames from the breaking port with the same V1 header checks and index choice as
	 * receiveData, but instead of changing score lists it raises numbered MainFrame listener
	 * events for the first three referee bytes. Errors, such as a frame too short for an index,
	 * are caught and only their message printed.
	 */
	public static void receiveBreakingData(byte[] byteread)
	{
		try
		{
			System.out.println("Serial Interface Breaking: Received "+byteread.length+" bytes. Content: "+new String(byteread));
			if(SerialProtocolConstants.isVersion1())
			{
				if(Byte.valueOf(byteread[1])==SerialProtocolConstants.getVersionedByte3())
					MainFrame.getInstance().appendLog("Error on Serial Interface! "+new String(byteread));
			}
			// As in receiveData, V1 frames stop here unless their second byte equals
			// getVersionedByte2.
			if(SerialProtocolConstants.isVersion1() && Byte.valueOf(byteread[1])!=SerialProtocolConstants.getVersionedByte2())
				return;
			int indexslave = 2;
			if(!SerialProtocolConstants.isVersion1())
			{
				indexslave = 1;
			}
			int indexaction = 3;
			if(!SerialProtocolConstants.isVersion1())
			{
				indexaction = 2;
			}
			if(!SerialProtocolConstants.isVersion1() && Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.extraByteV)
			{
				int referee = 0;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte4())
					referee = 1;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte5())
					referee = 2;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte6())
					referee = 3;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte7())
					referee = 4;
				if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte8())
					referee = 5;
			}
			
			// Referee byte getVersionedByte4 raises event 21 for action getVersionedByte11, 18 for
			// getVersionedByte17 and 25 for extraByteV; the next two referee bytes use 22, 19, 26
			// and 23, 20, 27 in the same pattern. getVersionedByte7 and getVersionedByte8 raise
			// nothing here.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte4())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11())
					MainFrame.getInstance().notifyListeners(21, "");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17())
					MainFrame.getInstance().notifyListeners(18, "");
				
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.extraByteV)
					MainFrame.getInstance().notifyListeners(25, "");
				// Only this referee byte handles extraByteAI, which carries two value bytes after
				// the action byte.
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.extraByteAI)
				{
					int full = 0;
					int half = 0;
					int totalscore = 0;
					try
					{
						// half is the signed byte right after the action and full the one three
						// places after it; each read has its own try, so a short frame leaves the
						// missing value at 0.
						half = Byte.valueOf(byteread[indexaction+1]).byteValue();
					}
					catch(Exception e) {}
					try
					{
						full = Byte.valueOf(byteread[indexaction+3]).byteValue();
					}
					catch(Exception e) {}
					try
					{
						// Example: half 2 and full 1 give 1*3+2 = 5, sent with event 24 as the
						// string "5". Signed bytes can make the sum negative, which is clamped to
						// 0 below.
						totalscore = (full*3+half);
					}
					catch(Exception e) {}
					if(totalscore < 0)
						totalscore = 0;
					MainFrame.getInstance().notifyListeners(24, ""+totalscore);
				}
				
				
			}
			// The second referee byte raises events 22, 19 and 26; extraByteAI is not handled for
			// it.
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte5())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11())
					MainFrame.getInstance().notifyListeners(22, "");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17())
					MainFrame.getInstance().notifyListeners(19, "");
				
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.extraByteV)
					MainFrame.getInstance().notifyListeners(26, "");
			}
			if(Byte.valueOf(byteread[indexslave])==SerialProtocolConstants.getVersionedByte6())
			{
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte11())
					MainFrame.getInstance().notifyListeners(23, "");
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.getVersionedByte17())
					MainFrame.getInstance().notifyListeners(20, "");
				
				if(Byte.valueOf(byteread[indexaction])==SerialProtocolConstants.extraByteV)
					MainFrame.getInstance().notifyListeners(27, "");
			}
		}
		catch(Exception ex)
		{
			System.out.println("\nERROR: "+ex.getMessage());
		}
	}
}
