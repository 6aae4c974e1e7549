/*
 * Polls client monitor messages newer than the last read time, splits each one on semicolons, and
 * uses its action type, category name and pool to find the visible match-calling rows for that
 * category and pool. For bracket, double-elimination and pool-winner actions it rebuilds a draw
 * tree and rewrites each row's Name1/Name2 wherever the row disagrees with the tree; for repechage
 * actions it compares against name maps loaded per consolation pool. When the auto-hide setting is
 * the string "true", rows whose position is recorded as decided are also marked hidden. Match
 * numbers whose names changed during one poll go to a MatchStringUpdater on a separate thread. The
 * read time and the empty-poll counter carry over between polls until stop() clears the running
 * flag.
 */
package org.belrerio.set.matchcaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Meant to be handed to a Thread: run() blocks in its polling loop, and stop() ends that loop at
 * its next check.
 */
public class MatchCallerNameFinder  implements Runnable {

	    /**
	     * Checked once per pass of the loop; run() sets it to true on entry, so a stop() call made
	     * before run() starts is undone by that reset.
	     */
	    private boolean running = true;
	    /**
	     * Creation value of the most recently processed message, passed to loadMonitors so a poll
	     * fetches only later messages; it starts as "" and is set back to "" after a long run of
	     * empty polls.
	     */
	    private String lastReadTime = "";
	    /**
	     * Receives a text trace of every pass and update; in visible mode, closing this dialog is
	     * what ends the loop.
	     */
	    private ProgressDialog logWindow;
	    /**
	     * Shared by all instances; 10000 ms gives a 10-second pause after each pass, whether it
	     * finished normally or failed.
	     */
	    private static int pollIntervalMillis = 10000;
	    /**
	     * When true, the loop ignores whether the dialog is showing; when false, a closed dialog
	     * stops the thread.
	     */
	    private boolean hidden;
	    /**
	     * Number of consecutive polls that returned no messages; reset to 0 by any non-empty poll.
	     */
	    private int noMessageCount = 0;

	    /**
	     * Builds the trace dialog up front so run() can append to it from the first pass; a hidden
	     * instance makes it invisible immediately.
	     */
	    public MatchCallerNameFinder(boolean hidden) {
	        this.hidden = hidden;
	        logWindow = new ProgressDialog();
	        logWindow.setTitle("Match Calling Name Finder");
	        if (hidden) {
	            logWindow.setVisible(false);
	        }
	    }

	    /**
	     * Each pass loads new messages, processes them one at a time, starts a name-string update
	     * for the changed matches, and then sleeps. An exception anywhere in a pass abandons the
	     * rest of that batch, and the loop retries after the same pause.
	     */
	    @Override
	    public void run() {
	        // Setting the flag back to true lets the same instance be run again after an earlier
	        // stop().
	        running = true;
	        MainFrame.getInstance().getLogger().info("Start Match Calling Name Finder Thread");
	        logWindow.appendText("Start Match Calling Name Finder Thread\n");
	        while (running) {
	        	// The rest of this pass still runs after stop() is called here; the loop exits at
	        	// the next check of running.
	        	if (!hidden && !logWindow.isVisible()) stop();
	        	MainFrame.getInstance().getLogger().info("lastreadtime match caller name finder: " + lastReadTime + " no message count = " + noMessageCount);
	        	logWindow.appendText("lastreadtime match caller name finder: " + lastReadTime + " no message count = " + noMessageCount + "\n");
	            try {
	                ArrayList<ClientInfo> cms;
                    // Fetches messages of types 1, 6, 7 and 8 created after lastReadTime. Types 6,
                    // 7 and 8 are tested again below through cm.getType(), so those messages reach
                    // the repechage, double-elimination and pool-winner handling even when the
                    // action text differs.
                    cms = ClientMonitorDao.loadMonitors(lastReadTime, new int[]{1, 6, 8, 7}, false , true);
	                
	                ClientInfo cm = null;
	                // Holds the match numbers whose Name1 or Name2 was rewritten in this poll. A
	                // match that had both names changed appears twice.
	                ArrayList<Integer> matchidsdtmupdate = new ArrayList<Integer>();
	                MainFrame.getInstance().getLogger().info("Messages found " + cms.size());	
		            // For example, after ten empty polls the counter is 10; the eleventh makes it
		            // 11, which is greater than 10, so lastReadTime is cleared and counting starts
		            // again at 0.
		            if (cms.size() == 0) {
		            	noMessageCount++;
		            	if (noMessageCount > 10) {
		            		lastReadTime = "";
		            		noMessageCount = 0;
		            	}
		            } else noMessageCount = 0;
	                for (int i=0; i<cms.size(); i++) {
                        cm = cms.get(i);
                        // The read time advances before the message is processed. If this message
                        // throws, the next poll starts from its creation value, and the later
                        // messages of this batch are not handled in this pass.
                        lastReadTime = cm.getCreation();
                        // Splits message into different strings
                        String[] result = splitMessage(cm.getMessage());
                        // Field layout used here: index 0 is the action type, 1 the category name,
                        // 5 the pool, and 11 the field for Point_List_Action_Match_Finish. A
                        // message with fewer than six fields throws at result[5], and the outer
                        // catch handles it.
                        String actiontype = result[0];
                        String cattext = result[1];
                        CategoryInfo cat = CategoryDao3.findByName(cattext);
                        // Category settings supply the round-robin mode used to classify
                        // Draw_Record_Action and the draw mode used in the repechage branch.
                        CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
                        String pool = result[5];
                        // Falls back to pool 1 when result[5] is not an integer. The raw pool
                        // string is still what gets passed to the row queries and the repechage
                        // pool checks.
                        int poolint = 1;
                        try {
                        	poolint = Integer.parseInt(pool);
                        } catch (Exception e) {
                        }
                        // Maps a tree or map position that counts as decided to the match number
                        // that recorded it; the auto-hide passes hide rows whose position is a key
                        // here. It is created once per message and shared by all branches, so a
                        // message that enters several branches sees the entries added by the
                        // earlier ones.
                        HashMap<Integer, Integer> matchfinishpos = new HashMap<Integer, Integer>();
                        // Both flags stay false unless the category uses round-robin mode 1 or 2;
                        // when both are false, Draw_Record_Action takes the bracket path further
                        // down.
                        boolean isrr10 = false;
                        boolean isrr34 = false;
                        // If action is KO related - do the update of the match caller tables as needed
                        if(actiontype.equals("Draw_Record_Action")) {       
                        	// Classification by numcomp, the count of distinct entries in the
                        	// pool: 5 or more sets isrr10, 3 or 4 sets isrr34, and in mode 1 a
                        	// count of 2 also sets isrr34. For example, numcomp 2 in mode 2 sets
                        	// neither flag and falls through to the bracket branch.
                        	if (catevent.getRoundRobin() == 1 || catevent.getRoundRobin() == 2) {
                        		int numcomp = DrawQueries.countDistinctPoolEntries(cat, poolint);
                        		if (numcomp > 4) isrr10 = true;
                        		if (numcomp > 2 && numcomp < 5) isrr34 = true;
                        		if (catevent.getRoundRobin() == 1 && numcomp > 1 && numcomp < 5) isrr34 = true;
                        	}
                        	// The round-robin paths only hide rows; they never rewrite names, and
                        	// they do nothing unless auto-hide is "true".
                        	if (isrr10 || isrr34) {
                        		// RR
                        		if (isrr34 && AppSettings.getSetMatchCallerResultCheckerAutoHide().equals("true")) {
                        			logWindow.appendText("Match caller change RR: Draw_Record_Action\n");
    		                    		       		
    		                    	// Loads the visible rows for this category and pool with the
    		                    	// codes {0,1}, the same codes used by the bracket branch.
    		                    	Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{0,1}, pool);
    		                    	if (mcbv.size() > 0) {
    		                    		SearchTree drawtree = BracketBuilder.buildPoolTree(cat, DrawOptionFormatter.currentDrawOption(), poolint);
    		                    		// Takes the level three below the top level, clamped at 0.
    		                    		// For example, a tree reporting 5 levels gives level 2,
    		                    		// and a tree with 2 levels gives level 0. clearNodes must
    		                    		// run first so that collectLevel fills getNodes with only
    		                    		// that level.
    		                    		int levelstart = drawtree.countLevels() - 1 - 2;
    	                                if (levelstart < 0) levelstart = 0;
    		                            drawtree.clearNodes();
    		                            drawtree.collectLevel(levelstart, null);
    		                    		// A row is hidden when some collected node with a name id
    		                    		// has a first child that also has a name id and whose key
    		                    		// equals the row's FieldPosOld. The inner loop stops at
    		                    		// the first such node, and rows that are already hidden
    		                    		// are not written again.
    		                    		for (int a1=0; a1 < mcbv.size(); a1++) {
    		                    			if (drawtree.getNodes().size() > 0) {
    		                    				for (int j=0; j < drawtree.getNodes().size(); j++) {
    		                    					if (drawtree.getNodes().get(j).getNameId() > 0 && drawtree.getNodes().get(j).getChildren()[0] != null && drawtree.getNodes().get(j).getChildren()[0].getNameId() > 0 && mcbv.get(a1).getFieldPosOld() == drawtree.getNodes().get(j).getChildren()[0].getKey()) {
			                    						if (mcbv.get(a1).getHideMatch() == 0) {
			                    							MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
			                    						}
			                    						break;
			                    					}
    		                    				}
    		                    			}
    		                    		}
    		                    	}
                        		}
                        		if (isrr10 && AppSettings.getSetMatchCallerResultCheckerAutoHide().equals("true")) {
                        			logWindow.appendText("Match caller change RR10: Draw_Record_Action\n");
    		                    		       		
    		                    	Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{0,1}, pool);
    		                    	if (mcbv.size() > 0) {
    		                    		// For isrr10 the subtree's root children are scanned
    		                    		// directly, and the row's FieldPosOld is compared with the
    		                    		// first grandchild's key plus one. For example, a
    		                    		// grandchild key of 4 matches FieldPosOld 5.
    		                    		SearchTree drawtree = BracketBuilder.buildPoolSubtree(cat, DrawOptionFormatter.currentDrawOption(), poolint);
    		                    		TreeNode root = drawtree.getRoot();
    		                    		for (int a1=0; a1 < mcbv.size(); a1++) {
    		                    			for (int j=0; j < root.getChildren().length; j++) {
	                    						if (root.getChildren()[j] != null && root.getChildren()[j].getNameId() > 0 && root.getChildren()[j].getChildren()[0] != null && root.getChildren()[j].getChildren()[0].getNameId() > 0 && mcbv.get(a1).getFieldPosOld() == (root.getChildren()[j].getChildren()[0].getKey() + 1)) {
	                    							if (mcbv.get(a1).getHideMatch() == 0) {
	                    								MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
	                    							}
	                    							break;
	                    						}
    		                    			}
    		                    		}
    		                    	}
                        		}
                        		
                        	} else {
	                			// Bracket path, used by Draw_Record_Action outside round-robin:
	                			// names are synced from the full draw tree, and then decided rows
	                			// may be hidden.
	                			logWindow.appendText("Match caller change: Draw_Record_Action\n");
	                    		       		
	                    		Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{0,1}, pool);
	                    		if (mcbv.size() > 0) {
		                    		// The tree is built once per message. Its search state
		                    		// (collected nodes, found node, stop flag) lives on the tree,
		                    		// so every lookup below first resets it; skipping the reset
		                    		// would leave the previous row's result in place.
		                    		SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		                    		for (int a1=0; a1<mcbv.size(); a1++) {
			                    		drawtree.clearNodes();
			                            drawtree.setFoundNode(null);
			                            drawtree.setStopSearch(false);
			                            // Name1 of a row sits at tree key FieldPos. The key is
			                            // rechecked on the found node before it is used.
			                            drawtree.findByKey(mcbv.get(a1).getFieldPos(), null);
			                            if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getKey() == mcbv.get(a1).getFieldPos()) {	
			                            	// An update is made when the row is blank but the node
			                            	// has a name id, when the row has text but the node's
			                            	// name id is 0, or when the trimmed texts differ. For
			                            	// example, row "Ann Lee" against first "Ann" and last
			                            	// "Lee" leaves the row unchanged. The written value is
			                            	// "first last" untrimmed, so two empty parts give a
			                            	// single space.
			                            	if ((mcbv.get(a1).getName1().trim().equals("") && drawtree.getFoundNode().getNameId()>0) || (!mcbv.get(a1).getName1().trim().equals("") && drawtree.getFoundNode().getNameId()==0) || !mcbv.get(a1).getName1().trim().equals((drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName()).trim()))  {
			                            		logWindow.appendText("Update Name1 of Match " + mcbv.get(a1).getMatchNumber() + ": " + drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName() + "\n");
			                            		MatchCallingDb.setName1(drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName(),"" + mcbv.get(a1).getMatchNumber());
			                            		matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                            	}
			                            	drawtree.clearNodes();
			                            	drawtree.setFoundNode(null);
			                            	drawtree.setStopSearch(false);
			                            	// A second search with the same key. If it finds a
			                            	// node with a name id, that node's first child key is
			                            	// recorded as decided for this match; a missing child
			                            	// throws, the trace is printed, and the row continues.
			                            	drawtree.findChildByKey(mcbv.get(a1).getFieldPos(), null);
			                            	if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getNameId() > 0) {
			                            		try {
			                            			matchfinishpos.put(drawtree.getFoundNode().getChildren()[0].getKey(), mcbv.get(a1).getMatchNumber());
			                            		} catch (Exception e) {
			                            			e.printStackTrace();
			                            		}
			                            	}
			                            }
			                            drawtree.setFoundNode(null);
		                        		drawtree.setStopSearch(false);
	                        			// Name2 comes from the next key: FieldPos 8 takes Name1
	                        			// from key 8 and Name2 from key 9.
	                        			drawtree.findByKey(mcbv.get(a1).getFieldPos()+1, null);
	                        			if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getKey() == mcbv.get(a1).getFieldPos()+1) {
	                        				if ((mcbv.get(a1).getName2().trim().equals("") && drawtree.getFoundNode().getNameId()>0) || (!mcbv.get(a1).getName2().trim().equals("") && drawtree.getFoundNode().getNameId()==0) || !mcbv.get(a1).getName2().trim().equals((drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName()).trim())) {
		                        				logWindow.appendText("Update Name2 of Match " + mcbv.get(a1).getMatchNumber() + ": " + drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName() + "\n");
		                        				MatchCallingDb.setName2(drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName(),"" + mcbv.get(a1).getMatchNumber());
		                        				matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
	                        				}
	                        			}
			                    	}			                    	
			                    	// Runs only after every row has been synced, so matchfinishpos
			                    	// is complete before any row is tested. Rows whose FieldPos is
			                    	// a recorded key are hidden.
			                    	if (AppSettings.getSetMatchCallerResultCheckerAutoHide().equals("true") && matchfinishpos.size() > 0) {
			                    		for (int a1=0; a1 < mcbv.size(); a1++) {
			                    			if (matchfinishpos.containsKey(mcbv.get(a1).getFieldPos())) {
			                    				if (mcbv.get(a1).getHideMatch() == 0) {
			                    					MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
			                    				}
			                    			} else {
			                    				// Rows at old position 61 get a separate test: a
			                    				// node keyed 63, restricted to the codes 0 and 1 and
			                    				// to poolint, must have a name id before the row is
			                    				// hidden.
			                    				if (mcbv.get(a1).getFieldPosOld() == 61) {
			                    					ArrayList<Integer> tt = new ArrayList<Integer>();
			                    					tt.add(0);
			                    					tt.add(1);
			                    					drawtree.setFoundNode(null);
			                    					drawtree.setStopSearch(false);
			                    					drawtree.findByKeyTypePool(63, null, tt, poolint);
			                    					if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getNameId() > 0) {
			                    						if (mcbv.get(a1).getHideMatch() == 0) {
			                    							MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
			                    						}	
			                    					}
			                    				}
			                    			}
			                    		}	                    		
			                    	}	                    	
				                    // mcbv is a local list; clearing it only drops its contents
				                    // before the next branch or message.
				                    mcbv.clear();
			                	}
                        	}
	                	}
                        // action is eliminationrunde related
                        if(actiontype.equals("DoubleElimination_Action") || cm.getType().equals("7")) {
                            // Double-elimination path, selected by the action text or by message
                            // type "7". It uses rows with code 5 and looks them up by FieldPosOld
                            // instead of FieldPos.
                            logWindow.appendText("Match caller change: DoubleElimination_Action\n");
                            
                    		Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{5}, pool);
                    		if (mcbv.size() > 0) {
                    			// Unlike poolint, this parses the pool string directly, so a
                    			// non-numeric pool throws here and the outer catch handles it.
                    			SearchTree drawtree = DrawTreeBuilder.buildDrawTreeForPool(cat, DrawOptionFormatter.currentDrawOption(), Integer.parseInt(pool)); 
			                    for (int a1=0; a1<mcbv.size(); a1++) {
			                    	drawtree.clearNodes();
                        			drawtree.setFoundNode(null);
                        			drawtree.setStopSearch(false);
                        			// Same name-sync pattern as the bracket path: Name1 from key
                        			// FieldPosOld, Name2 from FieldPosOld+1, with search state
                        			// reset before each lookup.
                        			drawtree.findByKey(mcbv.get(a1).getFieldPosOld(), null);
                        			if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getKey() == mcbv.get(a1).getFieldPosOld()) {
                        				if ((mcbv.get(a1).getName1().trim().equals("") && drawtree.getFoundNode().getNameId()>0) || (!mcbv.get(a1).getName1().trim().equals("") && drawtree.getFoundNode().getNameId()==0) || !mcbv.get(a1).getName1().trim().equals((drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName()).trim())) {
			                            	logWindow.appendText("Update Name1 of Match " + mcbv.get(a1).getMatchNumber() + ": " + drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName() + "\n");
			                            	MatchCallingDb.setName1(drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName(),"" + mcbv.get(a1).getMatchNumber());
			                            	matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                            }
		                            	drawtree.setFoundNode(null);
		                            	drawtree.setStopSearch(false);
		                            	drawtree.findChildByKey(mcbv.get(a1).getFieldPosOld(), null);
		                            	if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getNameId() > 0) {
		                            		try {
		                            			matchfinishpos.put(drawtree.getFoundNode().getChildren()[0].getKey(), mcbv.get(a1).getMatchNumber());
		                            		} catch (Exception e) {
		                            			e.printStackTrace();
		                            		}
		                            	}
                        			}
                        			drawtree.setFoundNode(null);
                        			drawtree.setStopSearch(false);
                        			drawtree.findByKey(mcbv.get(a1).getFieldPosOld()+1, null);
                        			if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getKey() == mcbv.get(a1).getFieldPosOld()+1) {
                        				if ((mcbv.get(a1).getName2().trim().equals("") && drawtree.getFoundNode().getNameId()>0) || (!mcbv.get(a1).getName2().trim().equals("") && drawtree.getFoundNode().getNameId()==0) || !mcbv.get(a1).getName2().trim().equals((drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName()).trim())) {
		                                	logWindow.appendText("Update Name2 of Match " + mcbv.get(a1).getMatchNumber() + ": " + drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName() + "\n");
		                                	MatchCallingDb.setName2(drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName(),"" + mcbv.get(a1).getMatchNumber());
		                                	matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
		                                }
                        			}
			                    }			                    	
			                    // Rows whose FieldPosOld is a recorded key are hidden. For the
			                    // other rows, a fixed table picks a follow-up key.
			                    if (AppSettings.getSetMatchCallerResultCheckerAutoHide().equals("true") && matchfinishpos.size() > 0) {
		                    		for (int a1=0; a1 < mcbv.size(); a1++) {
		                    			if (matchfinishpos.containsKey(mcbv.get(a1).getFieldPosOld())) {
		                    				if (mcbv.get(a1).getHideMatch() == 0) {
		                    					MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
		                    				}
		                    			} else {
			                    			// The table maps old position 53 to 57, 55 to 58, 57
			                    			// to 60, 59 to 62, 61 to 63 and 63 to 65. Any other
			                    			// position leaves index at 0, and no lookup is made.
			                    			// For example, FieldPosOld 57 searches key 60 and
			                    			// hides the row if that node has a name id.
			                    			int index = 0;
			                    			switch (mcbv.get(a1).getFieldPosOld()) {
				                    			case 53:
				                    				index = 57;
				                    				break;
				                    				
			                    				case 55:
			                    					index = 58;
			                    					break;
			                    					
			                    				case 57:
			                    					index = 60;
			                    					break;
			                    					
			                    				case 59:
			                    					index = 62;
			                    					break;
			                    				
			                    				case 61:
			                    					index = 63;
			                    					break;
			                    				
			                    				case 63:
			                    					index = 65;
			                    					break;
			                    					
			                    				default:
			                    					break;
			                    			}	   
			                    			if (index > 0) {
			                    				drawtree.setFoundNode(null);
			                    				drawtree.setStopSearch(false);
			                    				drawtree.findByKey(index, null);
			                    				if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getNameId() > 0) {
			                    					if (mcbv.get(a1).getHideMatch() == 0) {
			                    						MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
			                    					}
			                    				}
			                    			}
		                    			}
		                    		}	                    		
		                    	}	                    	
			                    mcbv.clear();
                    		}
                        }
                        // action is Pool Winner related - do the update of the match caller tables as needed
                        if(actiontype.equals("Pool_Winner_Action") || cm.getType().equals("8")) {
                            // Pool-winner path, selected by the action text or by message type
                            // "8". It uses rows with codes 3 and 4 and the final tree, which is
                            // built without a pool argument.
                            logWindow.appendText("Match caller change: Pool_Winner_Action\n");
                            
                    		Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{3,4}, pool);
                    		if (mcbv.size() > 0) {
                    			SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption()); 
			                    for (int a1=0; a1 < mcbv.size(); a1++) {
			                    	drawtree.clearNodes();
                        			drawtree.setFoundNode(null);
                        			drawtree.setStopSearch(false);
                        			// Same Name1/Name2 sync as the double-elimination path, keyed
                        			// by FieldPosOld and FieldPosOld+1.
                        			drawtree.findByKey(mcbv.get(a1).getFieldPosOld(), null);
                        			if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getKey() == mcbv.get(a1).getFieldPosOld()) {
                        				if ((mcbv.get(a1).getName1().trim().equals("") && drawtree.getFoundNode().getNameId()>0) || (!mcbv.get(a1).getName1().trim().equals("") && drawtree.getFoundNode().getNameId()==0) || !mcbv.get(a1).getName1().trim().equals((drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName()).trim())) {
			                            	logWindow.appendText("Update Name1 of Match " + mcbv.get(a1).getMatchNumber() + ": " + drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName() + "\n");
			                            	MatchCallingDb.setName1(drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName(),"" + mcbv.get(a1).getMatchNumber());
			                            	matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                            }
		                            	drawtree.setFoundNode(null);
		                            	drawtree.setStopSearch(false);
		                            	drawtree.findChildByKey(mcbv.get(a1).getFieldPosOld(), null);
		                            	if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getNameId() > 0) {
		                            		try {
		                            			matchfinishpos.put(drawtree.getFoundNode().getChildren()[0].getKey(), mcbv.get(a1).getMatchNumber());
		                            		} catch (Exception e) {
		                            			e.printStackTrace();
		                            		}
		                            	}
                        			}
                        			drawtree.setFoundNode(null);
                        			drawtree.setStopSearch(false);
                        			drawtree.findByKey(mcbv.get(a1).getFieldPosOld()+1, null);
                        			if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getKey() == mcbv.get(a1).getFieldPosOld()+1) {
                        				if ((mcbv.get(a1).getName2().trim().equals("") && drawtree.getFoundNode().getNameId()>0) || (!mcbv.get(a1).getName2().trim().equals("") && drawtree.getFoundNode().getNameId()==0) || !mcbv.get(a1).getName2().trim().equals((drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName()).trim())) {
		                                	logWindow.appendText("Update Name2 of Match " + mcbv.get(a1).getMatchNumber() + ": " + drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName() + "\n");
		                                	MatchCallingDb.setName2(drawtree.getFoundNode().getFirstName() + " " + drawtree.getFoundNode().getLastName(),"" + mcbv.get(a1).getMatchNumber());
		                                	matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
		                                }
                        			}
			                    }			                    	
			                    if (AppSettings.getSetMatchCallerResultCheckerAutoHide().equals("true") && matchfinishpos.size() > 0) {
		                    		for (int a1=0; a1 < mcbv.size(); a1++) {
		                    			if (matchfinishpos.containsKey(mcbv.get(a1).getFieldPosOld())) {
		                    				if (mcbv.get(a1).getHideMatch() == 0) {
		                    					MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
		                    				}
		                    			} else {
		                    				// Same special case as the bracket path for old
		                    				// position 61, but the lookup of key 63 is limited to
		                    				// the codes 3 and 4.
		                    				if (mcbv.get(a1).getFieldPosOld() == 61) {
		                    					ArrayList<Integer> tt = new ArrayList<Integer>();
		                    					tt.add(3);
		                    					tt.add(4);
		                    					drawtree.setFoundNode(null);
		                    					drawtree.setStopSearch(false);
		                    					drawtree.findByKeyTypePool(63, null, tt, poolint);
		                    					if (drawtree.getFoundNode() != null && drawtree.getFoundNode().getNameId() > 0) {
		                    						if (mcbv.get(a1).getHideMatch() == 0) {
		                    							MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
		                    						}	
		                    					}
		                    				}
		                    			}
		                    		}	                    		
		                    	}	                    	
			                    mcbv.clear();
                    		}
                        }
                        
                        // action is Repechage related - do the update of the match caller tables as needed
                        if(actiontype.equals("Repechage_Action") || cm.getType().equals("6")) {
                            // Repechage path, selected by the action text or by message type "6".
                            // It uses rows with code 6 and compares them against position-to-name
                            // maps instead of a tree.
                            logWindow.appendText("Match caller change: Repechage_Action Pool: " + pool + "\n");
                            
                    		Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{6}, pool);
                    		if (mcbv.size() > 0) {                    			
                    			// These maps stay empty unless the category has consolation pools,
                    			// and then no row is updated in this branch.
                    			HashMap<Integer, String> trost1_1 = new HashMap<Integer, String>(); 
                    			HashMap<Integer, String> trost2_1 = new HashMap<Integer, String>();
                    			HashMap<Integer, String> trost2_2 = new HashMap<Integer, String>();
                    			if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
                    				ArrayList<Long> trostids =ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
                    				// The first consolation id fills trost1_1 and trost2_1. A
                    				// second id, if present, fills trost2_1 and trost2_2. With a
                    				// single id, an empty trost2_1 and pool "2", trost2_1 becomes
                    				// the same map object as trost1_1.
                    				RepechageLoader.loadPlaces("" + String.valueOf(trostids.get(0)), DrawOptionFormatter.currentDrawOption(), trost1_1, trost2_1);
	                    			if (trostids.size() > 1) RepechageLoader.loadPlaces("" + String.valueOf(trostids.get(1)), DrawOptionFormatter.currentDrawOption(), trost2_1, trost2_2);
	                    			else if (trost2_1.size() == 0 && pool.equals("2")) trost2_1 = trost1_1;
                    			}
			                    for (int a1=0; a1 < mcbv.size(); a1++) {
			                    	// For rows with a nonzero FieldPos, pool "1" reads trost1_1
			                    	// and any other pool string reads trost2_1. Name1 comes from
			                    	// key FieldPos and Name2 from key FieldPos-1. For example,
			                    	// FieldPos 5 takes Name1 from key 5 and Name2 from key 4.
			                    	if (mcbv.get(a1).getFieldPos() != 0) {
			                    		// If trost1
			                    		if (pool.equals("1")) {
			                    			if (trost1_1.containsKey(mcbv.get(a1).getFieldPos())) {
			                    				// Because a blank row against a non-blank name also
			                    				// makes the trimmed texts differ, an update happens
			                    				// exactly when the trimmed texts differ; the map
			                    				// value is written as it is.
			                    				if ((mcbv.get(a1).getName1().trim().equals("") && !trost1_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) ||!mcbv.get(a1).getName1().trim().equals(trost1_1.get(mcbv.get(a1).getFieldPos()).trim())) {
			                    					logWindow.appendText("Update Name1 of Match " + mcbv.get(a1).getMatchNumber() + ": " + trost1_1.get(mcbv.get(a1).getFieldPos()) + "\n");
			                    					MatchCallingDb.setName1(trost1_1.get(mcbv.get(a1).getFieldPos()),"" + mcbv.get(a1).getMatchNumber());
			                    					matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                    				}
			                    				// A non-blank Name1 source marks the position two
			                    				// further on as decided. For example, FieldPos 5
			                    				// records key 7 for this match.
			                    				if (!trost1_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) {
			                    					try {
			                    						matchfinishpos.put(mcbv.get(a1).getFieldPos()+2, mcbv.get(a1).getMatchNumber());
			                    					} catch (Exception e) {
			                    						e.printStackTrace();
			                    					}
			                    				}
			                    			}
			                    			if (trost1_1.containsKey(mcbv.get(a1).getFieldPos()-1)) {
			                    				if ((mcbv.get(a1).getName2().trim().equals("") && !trost1_1.get(mcbv.get(a1).getFieldPos()-1).trim().equals("")) || !mcbv.get(a1).getName2().trim().equals(trost1_1.get(mcbv.get(a1).getFieldPos()-1).trim())) {
			                    					logWindow.appendText("Update Name2 of Match " + mcbv.get(a1).getMatchNumber() + ": " + trost1_1.get(mcbv.get(a1).getFieldPos()-1) + "\n");
			                    					MatchCallingDb.setName2(trost1_1.get(mcbv.get(a1).getFieldPos()-1),"" + mcbv.get(a1).getMatchNumber());
			                    					matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                    				}
			                    				// In draw modes 9 and 13, a non-blank Name2 source
			                    				// at key 3 (a row with FieldPos 4) records key 16 as
			                    				// decided.
			                    				if (catevent.getDrawMode() == 9 || catevent.getDrawMode() == 13) {
			                    					if (mcbv.get(a1).getFieldPos()-1 == 3 && !trost1_1.get(mcbv.get(a1).getFieldPos()-1).trim().equals(""))  {
			                    						matchfinishpos.put(16, mcbv.get(a1).getMatchNumber());
			                    					}
			                    				}
			                    			}
			                    		} else {
			                    			if (trost2_1.containsKey(mcbv.get(a1).getFieldPos())) {
			                    				if ((mcbv.get(a1).getName1().trim().equals("") && !trost2_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) ||!mcbv.get(a1).getName1().trim().equals(trost2_1.get(mcbv.get(a1).getFieldPos()).trim())) {
			                    					logWindow.appendText("Update Name1 of Match " + mcbv.get(a1).getMatchNumber() + ": " + trost2_1.get(mcbv.get(a1).getFieldPos()) + "\n");
			                    					MatchCallingDb.setName1(trost2_1.get(mcbv.get(a1).getFieldPos()),"" + mcbv.get(a1).getMatchNumber());
			                    					matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                    				}
			                    				if (!trost2_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) {
			                    					try {
			                    						matchfinishpos.put(mcbv.get(a1).getFieldPos()+2, mcbv.get(a1).getMatchNumber());
			                    					} catch (Exception e) {
			                    						e.printStackTrace();
			                    					}
			                    				}
			                    			}
			                    			if (trost2_1.containsKey(mcbv.get(a1).getFieldPos()-1)) {
			                    				if ((mcbv.get(a1).getName2().trim().equals("") && !trost2_1.get(mcbv.get(a1).getFieldPos()-1).trim().equals("")) || !mcbv.get(a1).getName2().trim().equals(trost2_1.get(mcbv.get(a1).getFieldPos()-1).trim())) {
			                    					logWindow.appendText("Update Name2 of Match " + mcbv.get(a1).getMatchNumber() + ": " + trost2_1.get(mcbv.get(a1).getFieldPos()-1) + "\n");
			                    					MatchCallingDb.setName2(trost2_1.get(mcbv.get(a1).getFieldPos()-1),"" + mcbv.get(a1).getMatchNumber());
			                    					matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
			                    				}
			                    				if (catevent.getDrawMode() == 9 || catevent.getDrawMode() == 13) {
			                    					if (mcbv.get(a1).getFieldPos()-1 == 3 && !trost2_1.get(mcbv.get(a1).getFieldPos()-1).trim().equals(""))  {
			                    						matchfinishpos.put(16, mcbv.get(a1).getMatchNumber());
			                    					}
			                    				}
			                    			}
			                    			
			                    		}
			                		}
			                    	// If FieldPos=0
			                    	if (mcbv.get(a1).getFieldPos() == 0) {
		                    			// Rows at FieldPos 0 take Name1 from key 0 of trost1_1 and
		                    			// Name2 from key 0 of trost2_1, whatever the pool.
		                    			if (trost1_1.containsKey(mcbv.get(a1).getFieldPos())) {
		                    				System.out.println(trost1_1.get(mcbv.get(a1).getFieldPos()));
		                    				if ((mcbv.get(a1).getName1().trim().equals("") && !trost1_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) ||!mcbv.get(a1).getName1().trim().equals(trost1_1.get(mcbv.get(a1).getFieldPos()).trim())) {
		                    					logWindow.appendText("Update Name1 of Match " + mcbv.get(a1).getMatchNumber() + ": " + trost1_1.get(mcbv.get(a1).getFieldPos()) + "\n");
		                    					MatchCallingDb.setName1(trost1_1.get(mcbv.get(a1).getFieldPos()),"" + mcbv.get(a1).getMatchNumber());
		                    					matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
		                    				}
		                    			}
		                    			if (trost2_1.containsKey(mcbv.get(a1).getFieldPos())) {
		                    				System.out.println(trost2_1.get(mcbv.get(a1).getFieldPos()));
		                    				if ((mcbv.get(a1).getName2().trim().equals("") && !trost2_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) || !mcbv.get(a1).getName2().trim().equals(trost2_1.get(mcbv.get(a1).getFieldPos()).trim())) {
		                    					logWindow.appendText("Update Name2 of Match " + mcbv.get(a1).getMatchNumber() + ": " + trost2_1.get(mcbv.get(a1).getFieldPos()) + "\n");
		                    					MatchCallingDb.setName2(trost2_1.get(mcbv.get(a1).getFieldPos()),"" + mcbv.get(a1).getMatchNumber());
		                    					matchidsdtmupdate.add(mcbv.get(a1).getMatchNumber());
		                    				}		                    				
		                    			}
		                    			// Position 0 is marked decided only when both maps hold
		                    			// non-blank names at key 0. If either key is missing, the
		                    			// null value throws, the outer try discards the exception,
		                    			// and nothing is recorded.
		                    			try {
		                    				if (!trost1_1.get(mcbv.get(a1).getFieldPos()).trim().equals("") && !trost2_1.get(mcbv.get(a1).getFieldPos()).trim().equals("")) {
		                    					try {
		                    						matchfinishpos.put(mcbv.get(a1).getFieldPos(), mcbv.get(a1).getMatchNumber());
		                    					} catch (Exception e) {
		                    						e.printStackTrace();
		                    					}	
		                    				}
		                    			} catch (Exception e) {
		                    				
		                    			}
		                    		}
                        		}
                        		// Rows whose FieldPos is recorded are hidden. Otherwise a row at
                        		// old position 2 is hidden when its pool's map (trost1_1 for pool
                        		// "1", trost2_1 for any other pool) has a non-blank name at key 0.
                        		if (AppSettings.getSetMatchCallerResultCheckerAutoHide().equals("true") && matchfinishpos.size() > 0) {
		                    		for (int a1=0; a1 < mcbv.size(); a1++) {
		                    			if (matchfinishpos.containsKey(mcbv.get(a1).getFieldPos())) {
		                    				if (mcbv.get(a1).getHideMatch() == 0) {
		                    					MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
		                    				}
		                    			} else {
			                    			if (mcbv.get(a1).getFieldPosOld() == 2) {
			                    				if (pool.equals("1")) {
			                    					if (trost1_1.containsKey(0) && !trost1_1.get(0).trim().equals("")) {
			                    						if (mcbv.get(a1).getHideMatch() == 0) {
			                    							MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
			                    						}
			                    					}
			                    				} else {
			                    					if (trost2_1.containsKey(0) && !trost2_1.get(0).trim().equals("")) {
		                    							if (mcbv.get(a1).getHideMatch() == 0) {
		                    								MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());
		                    							}
		                    						}
			                    				}
			                    			}
		                    			}
		                    		}	                    		
		                    	}	                    	
			                    mcbv.clear();
                    		}
                        }
                        // Hides the first visible row with code 7 whose FieldPos equals the field
                        // given in result[11]. A short message or a non-numeric field is printed
                        // and skipped here, so the rest of the batch continues.
                        if (actiontype.equals("Point_List_Action_Match_Finish")) {
                        	try {
	                        	int field = Integer.parseInt(result[11]);
	                        	Vector<Match> mcbv = MatchCallingDb.getVisibleMatchesByCategoryPoolTables(cat, new int[]{7}, pool);
	                        	if (mcbv.size() > 0) {
	                        		for (int a1=0; a1 < mcbv.size(); a1++) {
		                    			if (mcbv.get(a1).getFieldPos() == field && mcbv.get(a1).getHideMatch() == 0) {
		                    				MatchCallingDb.setHidden(1, "" + mcbv.get(a1).getMatchNumber());		                    				
		                    				break;
		                    			}
		                    		}
	                        	}
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        	}
                        }
                    }
	                // Runs after the whole batch is processed, so one updater thread covers every
	                // match changed in this poll. The thread is started but not waited on.
	                cms.clear();
	                if (matchidsdtmupdate.size() > 0) {
		                MatchStringUpdater mcdu = new MatchStringUpdater(matchidsdtmupdate);
		                Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
		                mcduthread.start();
		            }
	                // An interrupt during the pause is swallowed and the loop carries on; only the
	                // running flag ends it.
	                try {
						Thread.sleep(pollIntervalMillis);
					} catch (InterruptedException e) {
					}
	            } catch (Exception e1) {
	                e1.printStackTrace();
	                try {
						Thread.sleep(pollIntervalMillis);
					} catch (InterruptedException e) {
					}
	            }
	        }
	        // Reached only after running has been cleared, either by an outside stop() call or by
	        // a closed dialog in visible mode.
	        MainFrame.getInstance().getLogger().info("Stop Match Calling Name Finder Thread");
	    }

	    /**
	     * Clears the loop flag and closes the dialog. The thread exits only at its next check,
	     * which can come up to one full pause plus one pass later.
	     */
	    public void stop() {
	        running = false;
	        logWindow.closeWindow();
	    }

	    /**
	     * String.split drops trailing empty strings: for example, "A;B;;" yields two elements, so
	     * indexing a later field throws even though the message had more separators.
	     */
	    public String[] splitMessage(String message) {
	        return message.split(";");
	    }
	    
}
