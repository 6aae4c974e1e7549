package org.belrerio.set.placement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.export.ResultLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

/**
 * Diese Klasse erzeugt alle Platzierungen aus der Klassentabelle
 * Achtung: Existiert eine sonderregel mit zwei oder mehr Plätzen, 
 * so wird hier nur EINE Platzierung per Block gespeichert
 */

public class PlacementBuilder {
	
	
	/**
	 * Gives back all the results of the categories of the current event
	 */
	public static EventResults buildResults() { 
		// Results of all categories collect in this one list. addPlacesFromTree therefore filters
		// by category name when it counts existing 7th and 5th places.
		EventResults relist=new EventResults();
		relist.setEventPath( EventData.getInstance().getEventPath()); //find eventpath
		relist.setEventName( EventData.getInstance().getEventName()); //set eventname
		
		HashMap<Integer,Athlete> eventcomp=EntryQueries2.getEventCompetitors(EventData.getInstance().getEventId());
		
		Vector<Vector<String>> categories=CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getEventId());
		
		//find all categories of an event
		for (int categoryIndex=0; categoryIndex<categories.size(); categoryIndex++) { //loop categories
						
			// The placed lists are created fresh for each category. The same competitor id can
			// then be placed again in another category, but only once within this one.
			ArrayList<Integer> comphasresult=new ArrayList<Integer>(); //helps to find out if the competitor got a result already
			ArrayList<Integer> comphasresultteam=new ArrayList<Integer>(); //helps to find out if the team got a result already
			
			CategoryInfo cat=CategoryDao3.loadCategory( Integer.parseInt(categories.get(categoryIndex).get(1)));
			MainFrame.getInstance().getLogger().info("Category: "+cat.getName());
			CompetitionSettings catevent=CategoryDao2.loadSettings(cat.getId());
			// Only draw system 0 with point list type 0 is built from the elimination tree. Every
			// other combination takes the stored results from the database instead.
			if (catevent.getDrawSystem()==0 && PointListDb.getPointListType(cat,EventData.getInstance().getEventId())==0) { //elimination system		
				
				//get the "collections" latter-> tree-> draw
				SearchTree drawtree=BracketBuilder.buildTree(cat,DrawOptionFormatter.currentDrawOption());
			
				ArrayList<String> delcomp=new ArrayList<String>();
				ArrayList<String> delcompAdmin=new ArrayList<String>();
				DeleteListLoader.loadDeleteLists(cat,delcomp,delcompAdmin);
				// Both delete lists are merged, so one contains check excludes names from either
				// list. The admin list has no separate effect after this point.
				delcomp.addAll(delcompAdmin);


				// Category type "t" marks a team category. Team results are keyed by team id and
				// written through addTeamResult, while individual ones are looked up in eventcomp.
				if (!cat.getType().equals("t")) { //individual event
					addWinnerEvent(delcomp,drawtree,comphasresult,eventcomp,relist,cat,true);
				}
				else { //team event
					addWinnerTeam(delcomp,drawtree,comphasresultteam,relist,cat,true);
				}				
				
				if (!cat.getType().equals("t")) { //individual event
					addRunnerUpEvent(delcomp,drawtree,comphasresult,eventcomp,relist,cat,false);
				}
				else { //team event
					addRunnerUpTeam(delcomp,drawtree,comphasresultteam,relist,cat,false);
				}


				//********************************************************************

				ArrayList<Long> trostids=ConsolationPoolDao.getConsolationIds(cat,EventData.getInstance().getEventId()); //filter losers
			
				for (int trostIndex=0; trostIndex<trostids.size(); trostIndex++) { //loop all losers
					HashMap<Integer,Integer> trost1=new HashMap<Integer,Integer>();
					HashMap<Integer,Integer> trost2=new HashMap<Integer,Integer>();
					RepechageLoader.loadPlayerIds(""+trostids.get(trostIndex), cat, trost1, trost2);
					if (!cat.getType().equals("t")) { //individual event
						addThirdPlaceEvent(delcomp,trost1,trost2,comphasresult,eventcomp,relist,cat,false);
					}
					else { //team event
						addThirdPlaceTeam(delcomp,trost1,trost2,comphasresultteam,relist,cat,false);
					}
				}
				//********************************************************************
				
								
				for (int trostIndex=0; trostIndex<trostids.size(); trostIndex++) { //loop all losers
					HashMap<Integer,Integer> trost1=new HashMap<Integer,Integer>();
					HashMap<Integer,Integer> trost2=new HashMap<Integer,Integer>();
					RepechageLoader.loadPlayerIds(""+trostids.get(trostIndex), cat, trost1, trost2);
					if (!cat.getType().equals("t")) { //individual event
						addTopFourEvent(delcomp,trost1,trost2,comphasresult,eventcomp,relist,cat,false);
					}
					else { //team event
						addTopFourTeam(delcomp,trost1,trost2,comphasresultteam,relist,cat,false);
					}
				}
				//********************************************************************
				
				for (int trostIndex=0; trostIndex<trostids.size(); trostIndex++) { //loop all losers
					HashMap<Integer,Integer> trost1=new HashMap<Integer,Integer>();
					HashMap<Integer,Integer> trost2=new HashMap<Integer,Integer>();
					RepechageLoader.loadPlayerIds(""+trostids.get(trostIndex), cat, trost1, trost2);
					if (!cat.getType().equals("t")) { //individual event
						addSeventhPlaceEvent(delcomp,trost1,trost2,comphasresult,eventcomp,relist,cat,false);
					}
					else { //team event
						addSeventhPlaceTeam(delcomp,trost1,trost2,comphasresultteam,relist,cat,false);
					}
				}

				
				// This runs last, so the tree walk only adds entries that did not get a place from
				// the final or the consolation passes. The starting place it picks depends on how
				// many 7th or 5th places were written above.
				addPlacesFromTree(delcomp,drawtree,comphasresult,comphasresultteam,eventcomp,cat,relist,false);
								
			}
			else { //round system or berlinersystem
				
				// The result type is set on the main frame before the stored results are loaded
				// for this category.
				MainFrame.getInstance().setResultType(1000000000); //score... final point numbers
				ResultQueries.loadResults(relist,EventData.getInstance().getEventId(),cat.getId());			 
			}
		}
		return relist;
	}
	
	
	public static void addWinnerEvent(ArrayList<String> delcomp, SearchTree drawtree,ArrayList<Integer> comphasresult,HashMap<Integer,Athlete> eventcomp,EventResults relist,CategoryInfo cat,boolean nextcat) { 
		// The root holds the overall winner, who gets place 1. An id of 0 or below is treated as
		// no competitor (a bye), and a name on the delete list gets no place.
		if (drawtree.getRoot()!=null && drawtree.getRoot().hasBothChildren() && drawtree.getRoot().getNameId()>0 && comphasresult.contains(drawtree.getRoot().getNameId())==false && 
			delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getRoot().getFirstName()+" "+drawtree.getRoot().getLastName(), true))==false)	{ //check if competitor is found and has never been added before	
			comphasresult.add(drawtree.getRoot().getNameId()); //save compid in array to indicate that this competitor has a result already
			// eventcomp is looked up by competitor id. A tree id that is missing from the event
			// competitors passes null into addRefereeResult.
			ResultLoader.addRefereeResult(relist,1,eventcomp.get(drawtree.getRoot().getNameId()),cat,nextcat);
		}	
	}
	
	public static void addWinnerTeam(ArrayList<String> delcomp, SearchTree drawtree,ArrayList<Integer> comphasresultteam,EventResults relist,CategoryInfo cat,boolean nextcat) {
		if (drawtree.getRoot()!=null && drawtree.getRoot().hasBothChildren() && drawtree.getRoot().getNameId()>0 && comphasresultteam.contains(drawtree.getRoot().getNameId())==false && 
			 delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getRoot().getFirstName()+" "+drawtree.getRoot().getLastName(), true))==false) { //team does not have a result yet and not on the delete list
			
			comphasresultteam.add(drawtree.getRoot().getNameId());
			ResultLoader.addTeamResult(relist,1,drawtree.getRoot().getNameId(),DisplayNameUtil.abbreviatedName(cat,drawtree.getRoot().getFirstName()+" "+drawtree.getRoot().getLastName(), true),cat,nextcat);
		}
	}
	
	public static void addRunnerUpEvent(ArrayList<String> delcomp, SearchTree drawtree,ArrayList<Integer> comphasresult,HashMap<Integer,Athlete> eventcomp,EventResults relist,CategoryInfo cat,boolean nextcat) { 
		drawtree.clearNodes(); //set counts and indexes
		
		// Level 1 is the two final participants. With exactly two nodes found, both get place 2,
		// but the winner is already in comphasresult and is skipped. Any other count writes no
		// runner-up.
		drawtree.collectLevel(1,null); //find competitor at level x in the tree
		
		// Only the first node is checked for null before the cast. The loop then reads both nodes.
		if (drawtree.getNodes().size()==2 && drawtree.getNodes().get(0)!=null) { //are there runnerups?
			for (int i=0; i<drawtree.getNodes().size(); i++) { //loop the runnerups
				if (drawtree.getNodes().get(i).getNameId()>0 && comphasresult.contains(drawtree.getNodes().get(i).getNameId())==false && 
					delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName()+" "+drawtree.getNodes().get(i).getLastName(),true))==false) { //check if competitor is found and has never been added before			
					comphasresult.add(drawtree.getNodes().get(i).getNameId()); //save compid in array to indicate that this competitor has a result already
					ResultLoader.addRefereeResult(relist,2,eventcomp.get(drawtree.getNodes().get(i).getNameId()),cat,nextcat);
				}
			}
		}	
	}
	
	public static void addRunnerUpTeam(ArrayList<String> delcomp, SearchTree drawtree,ArrayList<Integer> comphasresultteam,EventResults relist,CategoryInfo cat,boolean nextcat) {
		drawtree.clearNodes(); //set counts and indexes
		
		drawtree.collectLevel(1,null); //find teams at level x in the tree
		
		if (drawtree.getNodes().size()==2 && drawtree.getNodes().get(0)!=null) {
				
			for (int i=0; i<drawtree.getNodes().size(); i++) { //loop the runnerups
				if (drawtree.getNodes().get(i).getNameId()>0 && comphasresultteam.contains(drawtree.getNodes().get(i).getNameId())==false &&
					delcomp.contains(DisplayNameUtil.abbreviatedName(cat,drawtree.getNodes().get(i).getFirstName()+" "+drawtree.getNodes().get(i).getLastName(), true))==false) { //team does not have a result yet and not on the delete list			
					comphasresultteam.add(drawtree.getNodes().get(i).getNameId());	 			
					ResultLoader.addTeamResult(relist,2,drawtree.getNodes().get(i).getNameId(),DisplayNameUtil.abbreviatedName(cat,drawtree.getNodes().get(i).getFirstName()+" "+drawtree.getNodes().get(i).getLastName(), true),cat,nextcat);
				}
			}
		}
	}
	
	/**
	 * Key 0 in each repechage map holds the third-place competitor for that half of the draw, so
	 * up to two 3rd places come from each consolation id.
	 */
	public static void addThirdPlaceEvent(ArrayList<String> delcomp, HashMap<Integer,Integer> trost1,HashMap<Integer,Integer> trost2,ArrayList<Integer> comphasresult,HashMap<Integer,Athlete> eventcomp,EventResults relist,CategoryInfo cat,boolean nextcat) { 

		// The delete list is checked against Athlete.getName() here, while the tree-based methods
		// check the formatted first plus last name. An entry is only excluded if the stored string
		// matches the form used at that check.
		if (trost1.containsKey(0) && comphasresult.contains(trost1.get(0).intValue())==false && delcomp.contains(eventcomp.get(trost1.get(0).intValue()).getName())==false) { //loser 1 exists and has no result already? also check if name is on delete/admin list 
			comphasresult.add(trost1.get(0).intValue());
			ResultLoader.addRefereeResult(relist,3,eventcomp.get(trost1.get(0).intValue()),cat,nextcat);
			
		}	
		if (trost2.containsKey(0) && comphasresult.contains(trost2.get(0).intValue())==false && delcomp.contains(eventcomp.get(trost2.get(0).intValue()).getName())==false) { //loser 2 exists and has no result already? also check if name is on delete/admin list 
			comphasresult.add(trost2.get(0).intValue());
			ResultLoader.addRefereeResult(relist,3,eventcomp.get(trost2.get(0).intValue()),cat,nextcat);
		}	
		
	}
	

	public static void addThirdPlaceTeam(ArrayList<String> delcomp, HashMap<Integer,Integer> trost1,HashMap<Integer,Integer> trost2,ArrayList<Integer> comphasresultteam,EventResults relist,CategoryInfo cat,boolean nextcat) { 
		String teamname=null;
		// TeamQueries.getTeamName is called once for the delete check and again for the stored
		// name. Both calls use the same team id, event and category.
		if (trost1.containsKey(0) && comphasresultteam.contains(trost1.get(0).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost1.get(0).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
			teamname=TeamQueries.getTeamName(trost1.get(0).intValue(),EventData.getInstance().getEventId(), cat.getId());
			comphasresultteam.add(trost1.get(0).intValue());
			ResultLoader.addTeamResult(relist,3,trost1.get(0).intValue(),teamname,cat,nextcat);
		}
		if (trost2.containsKey(0) && comphasresultteam.contains(trost2.get(0).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost2.get(0).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
			teamname=TeamQueries.getTeamName(trost2.get(0).intValue(),EventData.getInstance().getEventId(), cat.getId());
			comphasresultteam.add(trost2.get(0).intValue());
			ResultLoader.addTeamResult(relist,3,trost2.get(0).intValue(),teamname,cat,nextcat);
		}
	}
	
	public static void addTopFourEvent(ArrayList<String> delcomp, HashMap<Integer,Integer> trost1,HashMap<Integer,Integer> trost2,ArrayList<Integer> comphasresult,HashMap<Integer,Athlete> eventcomp,EventResults relist,CategoryInfo cat,boolean nextcat) { 	
	
		try {
			// Place 5 needs keys 0, 1 and 2. When keys 0 and 1 hold the same id, the entry at key
			// 2 gets place 5. Otherwise the entry at key 1 gets it.
			if (trost1.containsKey(0) && trost1.containsKey(1) && trost1.containsKey(2)) { //were there any losers for this place?
				if (trost1.get(0).intValue()==trost1.get(1).intValue()) { //both losers are equal-> 4th place
					if (comphasresult.contains(trost1.get(2).intValue())==false && delcomp.contains(eventcomp.get(trost1.get(2).intValue()).getName())==false) {
						comphasresult.add(trost1.get(2).intValue());
						ResultLoader.addRefereeResult(relist,5,eventcomp.get(trost1.get(2).intValue()),cat,nextcat);
					}
				}
				else { //losers are not equal -> there is only the 4th place
					if (comphasresult.contains(trost1.get(1).intValue())==false && delcomp.contains(eventcomp.get(trost1.get(1).intValue()).getName())==false) {
						comphasresult.add(trost1.get(1).intValue());
						ResultLoader.addRefereeResult(relist,5,eventcomp.get(trost1.get(1).intValue()),cat,nextcat);
					}
				}
			}	
			
			//again for sub-draw 2
			if (trost2.containsKey(0) && trost2.containsKey(1) && trost2.containsKey(2)) { //were there any losers for this place?
				if (trost2.get(0).intValue()==trost2.get(1).intValue()) { //both losers are equal-> 4th place
					if (comphasresult.contains(trost2.get(2).intValue())==false && delcomp.contains(eventcomp.get(trost2.get(2).intValue()).getName())==false) {
						comphasresult.add(trost2.get(2).intValue());
						ResultLoader.addRefereeResult(relist,5,eventcomp.get(trost2.get(2).intValue()),cat,nextcat);
					}
				}
				else { //losers are not equal-> there is only the 4th place		
					if (comphasresult.contains(trost2.get(1).intValue())==false && delcomp.contains(eventcomp.get(trost2.get(1).intValue()).getName())==false) {
						comphasresult.add(trost2.get(1).intValue());
						ResultLoader.addRefereeResult(relist,5,eventcomp.get(trost2.get(1).intValue()),cat,nextcat);
					}
				}
			}	
		}
		catch (Exception ex) { //result entry... found an empty draw creates an error
			ex.printStackTrace();
			System.out.println("Actual category: "+cat.getName());
		}
	}
	
	public static void addTopFourTeam(ArrayList<String> delcomp, HashMap<Integer,Integer> trost1,HashMap<Integer,Integer> trost2,ArrayList<Integer> comphasresultteam,EventResults relist,CategoryInfo cat,boolean nextcat) { 
		String teamname=null;
		// The team version has no exception guard. A failure here ends the whole result build.
		if (trost1.containsKey(0) && trost1.containsKey(1) && trost1.containsKey(2)) { //were there any losers for this place?
			if (trost1.get(0).intValue()==trost1.get(1).intValue()) { //both losers are equal-> 4th place
				if (comphasresultteam.contains(trost1.get(2).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost1.get(2).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {

					teamname=TeamQueries.getTeamName(trost1.get(2).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost1.get(2).intValue());
					ResultLoader.addTeamResult(relist,5,trost1.get(2).intValue(),teamname,cat,nextcat);
				}
			}

                        else { //losers are not equal-> there is only the 4th place	
                                if (comphasresultteam.contains(trost1.get(1).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost1.get(1).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost1.get(1).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost1.get(1).intValue());
					ResultLoader.addTeamResult(relist,5,trost1.get(1).intValue(),teamname,cat,nextcat);
				}
			}
		}	

                //again for subdraw2
		if (trost2.containsKey(0) && trost2.containsKey(1) && trost2.containsKey(2)) { //were there any losers for this place?
			if (trost2.get(0).intValue()==trost2.get(1).intValue()) { //both losers are equal-> 4th place
				if (comphasresultteam.contains(trost2.get(2).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost2.get(2).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost2.get(2).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost2.get(2).intValue());
					ResultLoader.addTeamResult(relist,5,trost2.get(2).intValue(),teamname,cat,nextcat);
				}
			}
			else { //losers are not equal-> there is only the 4th place							
				if (comphasresultteam.contains(trost2.get(1).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost2.get(1).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost2.get(1).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost2.get(1).intValue());
					ResultLoader.addTeamResult(relist,5,trost2.get(1).intValue(),teamname,cat,nextcat);
				}
			}
		}	
	}
	
	public static void addSeventhPlaceEvent(ArrayList<String> delcomp, HashMap<Integer,Integer> trost1,HashMap<Integer,Integer> trost2,ArrayList<Integer> comphasresult,HashMap<Integer,Athlete> eventcomp,EventResults relist,CategoryInfo cat,boolean nextcat) { 
		

		// Seventh place uses the same rule one step further along: keys 2, 3 and 4 must exist.
		// Equal ids at keys 2 and 3 give place 7 to key 4. Otherwise key 3 gets place 7.
		if (trost1.containsKey(2) && trost1.containsKey(3) && trost1.containsKey(4)) { //were there any losers for this place?
			if (trost1.get(2).intValue()==trost1.get(3).intValue()) { //both losers are equal-> 7th place
				if (comphasresult.contains(trost1.get(4).intValue())==false && delcomp.contains(eventcomp.get(trost1.get(4).intValue()).getName())==false) {
					comphasresult.add(trost1.get(4).intValue());
					ResultLoader.addRefereeResult(relist,7,eventcomp.get(trost1.get(4).intValue()),cat,nextcat);
				}
			}
			else { //losers are not equal -> there is only the 7th place			
				if (comphasresult.contains(trost1.get(3).intValue())==false && delcomp.contains(eventcomp.get(trost1.get(3).intValue()).getName())==false) {
					comphasresult.add(trost1.get(3).intValue());
					ResultLoader.addRefereeResult(relist,7,eventcomp.get(trost1.get(3).intValue()),cat,nextcat);
				}
			}
		}

		//again for draw 2
		if (trost2.containsKey(2) && trost2.containsKey(3) && trost2.containsKey(4)) { //were there any losers for this place?
			if (trost2.get(2).intValue()==trost2.get(3).intValue()) { //both losers are equal-> 7th place
				if (comphasresult.contains(trost2.get(4).intValue())==false && delcomp.contains(eventcomp.get(trost2.get(4).intValue()).getName())==false) {
					comphasresult.add(trost2.get(4).intValue());
					ResultLoader.addRefereeResult(relist,7,eventcomp.get(trost2.get(4).intValue()),cat,nextcat);
				}
			}
			else { //losers are not equal -> there is only the 7th place							
				if (comphasresult.contains(trost2.get(3).intValue())==false && delcomp.contains(eventcomp.get(trost2.get(3).intValue()).getName())==false) {
					comphasresult.add(trost2.get(3).intValue());
					ResultLoader.addRefereeResult(relist,7,eventcomp.get(trost2.get(3).intValue()),cat,nextcat);
				}
			}
		}	
	}


	public static void addSeventhPlaceTeam(ArrayList<String> delcomp, HashMap<Integer,Integer> trost1,HashMap<Integer,Integer> trost2,ArrayList<Integer> comphasresultteam,EventResults relist,CategoryInfo cat,boolean nextcat) { 
		String teamname=null;
		if (trost1.containsKey(2) && trost1.containsKey(3) && trost1.containsKey(4)) { //were there any losers for this place?
			if (trost1.get(2).intValue()==trost1.get(3).intValue()) { //both losers are equal-> 7th place
				if (comphasresultteam.contains(trost1.get(4).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost1.get(4).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost1.get(4).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost1.get(4).intValue());
					ResultLoader.addTeamResult(relist,7,trost1.get(4).intValue(),teamname,cat,nextcat);
				}
			}
			else { //losers are not equal-> there is only the 7th place						
				if (comphasresultteam.contains(trost1.get(3).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost1.get(3).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost1.get(3).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost1.get(3).intValue());
					ResultLoader.addTeamResult(relist,7,trost1.get(3).intValue(),teamname,cat,nextcat);
				}
			}
		}

		//again for draw 2
		if (trost2.containsKey(2) && trost2.containsKey(3) && trost2.containsKey(4)) { //were there any losers for this place?
			if (trost2.get(2).intValue()==trost2.get(3).intValue()) { //both losers are equal-> 7th place
				if (comphasresultteam.contains(trost2.get(4).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost2.get(4).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost2.get(4).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost2.get(4).intValue());
					ResultLoader.addTeamResult(relist,7,trost2.get(4).intValue(),teamname,cat,nextcat);
				}
			}
			else { //losers are not equal-> there is only the 7th place			
				if (comphasresultteam.contains(trost2.get(3).intValue())==false && delcomp.contains(TeamQueries.getTeamName(trost2.get(3).intValue(),EventData.getInstance().getEventId(), cat.getId()))==false) {
					teamname=TeamQueries.getTeamName(trost2.get(3).intValue(),EventData.getInstance().getEventId(), cat.getId());
					comphasresultteam.add(trost2.get(3).intValue());
					ResultLoader.addTeamResult(relist,7,trost2.get(3).intValue(),teamname,cat,nextcat);
				}
			}
		}

	}
	
	/**
	 * Reads all entries from the elimination draw starting at level start
	 * If there are special rule with more than one place set only one result per place, if there is more than one person in one block from the block read only one person  
	 */
	public static void addPlacesFromTree(ArrayList<String> delcomp, SearchTree drawtree,ArrayList<Integer> comphasresult,ArrayList<Integer> comphasresultteam,HashMap<Integer,Athlete> eventcomp,CategoryInfo cat,EventResults relist,boolean nextcat) { 
		// Place numbers grow level by level. After the fixed places 1, 2, 3 and 5 (and 7 when
		// present), each tree level further down gets the next place, which is the previous place
		// plus the number of entries awarded on the previous level. Example: 7 with two entries
		// gives 9 for the next level, and four entries there give 13.
		int levelstart=3; //number of moves on player in order to win the third place
		int placestart=7; //place to write into...
		int countplaces=0; //count already found places
		
		//count places 
		for (int i=0; i<relist.getResults().size(); i++) //looking for seventh place
			if (relist.getResults().get(i).getCategoryName().equals(cat.getName()) && relist.getResults().get(i).getPlace().equals("7"))
				countplaces++;
		// With no seventh place recorded for this category, the search starts one level higher
		// (level 2) at place 5. The entries already holding place 5 then count towards the first
		// step, so a level written after two fifth places starts at 7.
		if (countplaces==0) { //in case of an event with 4 or 5 places 
			levelstart=2;
			placestart=5; //5th place is the last possible place (even in 7, 9, or more places)
			for (int i=0; i<relist.getResults().size(); i++) //counting 5th places because results without 5th places don't make any sense 
				if (relist.getResults().get(i).getCategoryName().equals(cat.getName()) && relist.getResults().get(i).getPlace().equals("5"))
					countplaces++;
		}
	
		boolean stopsearch=false;
		
		// The loop ends only when findAtLevel returns no nodes for the current level. Levels where
		// every node is a bye, already placed or on the delete list still advance the level, and
		// with countplaces at 0 they keep the same place number.
		while (stopsearch==false) {
		
			// updateIndexes is called before every findAtLevel, as in the runner-up methods, so
			// the level search sees current counts and indexes.
			drawtree.clearNodes(); //set counts and indexes				
			drawtree.collectLevel(levelstart,null);//find competitor at level x in the tree
			if (drawtree.getNodes().size()>0) { //there are still competitors at that level?
				for (int j=0; j<drawtree.getNodes().size(); j++) { //loop the competitors
					if (cat.getType().equals("t")==false) { //person event
						// An id of 0 or below marks an empty slot or bye and is never placed.
						if (drawtree.getNodes().get(j).getNameId()>0 && comphasresult.contains(drawtree.getNodes().get(j).getNameId())==false && //check if competitor is found not a bye and has never been added before
							delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(j).getFirstName()+" "+drawtree.getNodes().get(j).getLastName(),true))==false) { //not on delete list
							comphasresult.add(drawtree.getNodes().get(j).getNameId()); //save compid in array to indicate that this competitor has a result already
							countplaces++;
							ResultLoader.addRefereeResult(relist,placestart,eventcomp.get(drawtree.getNodes().get(j).getNameId()),cat,nextcat);
						}
					}
					else { //team event
						if (drawtree.getNodes().get(j).getNameId()>0 && comphasresultteam.contains(drawtree.getNodes().get(j).getNameId())==false && //check if team is found not a bye and has never been added before
							delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(j).getFirstName()+" "+drawtree.getNodes().get(j).getLastName(),true))==false) { //not on delete list	
							comphasresultteam.add(drawtree.getNodes().get(j).getNameId()); //save teamid in array to indicate that this team has a result already
							countplaces++;
							ResultLoader.addTeamResult(relist,placestart,drawtree.getNodes().get(j).getNameId(),DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(j).getFirstName()+" "+drawtree.getNodes().get(j).getLastName(),true),cat,nextcat);
						}
					}
				} 
			}
			else //no more levels left in the tree
				stopsearch=true;
			
			// countplaces holds only the entries awarded at the level just finished, so it is
			// reset here. Without the reset, the next place number would also include every
			// earlier level.
			levelstart++; //getting worse... from 7 places around 9 places, in case of a four place event, then 4 out of 8 players, one level higher
			placestart=placestart+countplaces;
			countplaces=0;
		}
	}
}
