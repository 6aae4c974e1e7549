/*
 * Runs a draw across a set of named lists looked up in EventData's athlete map, pulling names out
 * of them on a SwingWorker background thread. Seeded entries come first: they are taken in
 * ascending key order, and each is drawn from the first list holding a matching prefix. Once no
 * seeded entries remain, each round draws one random item from every non-empty list, until all
 * lists are empty or stopped is set. The running and stopped flags are shared between the caller
 * and the worker, and done() clears them and drops lists that are empty or absent from the map.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.SwingWorker;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.model2.EventData;

public class DrawController {
	private int categoryId;
	private ArrayList<String> listNames;
	private boolean running;
	private boolean stopped;
	/**
	 * Seed key to a name prefix; TreeMap ordering makes firstKey the lowest key. The draw removes
	 * entries as it goes, so reloadSeeded must refill it before another seeded draw.
	 */
	private TreeMap<Integer, String> seededPool;
	
	public DrawController(int catid) {
		this.listNames = new ArrayList<String>();
		this.running = false;
		this.stopped = false;
		this.categoryId = catid;
		this.seededPool = SeedingQueries.getSeedsByPlace(CategoryDao3.findByNumber(catid));
	}
	
	public void reloadSeeded() {
		this.seededPool = SeedingQueries.getSeedsByPlace(CategoryDao3.findByNumber(categoryId));
	}
	
	/**
	 * Ignores duplicates, so each list name is registered at most once.
	 */
	public void addList(String listname) {
		if (listNames.contains(listname) == false) {
			listNames.add(listname);			
		}
	}
	
	public void removeList(String listname) {
		if (listNames.contains(listname)) {
			listNames.remove(listname);			
		}
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int catid) {
		this.categoryId = catid;
	}

	public ArrayList<String> getListNames() {
		return listNames;
	}

	/**
	 * Stores the caller's ArrayList itself, so later addList and removeList calls change that same
	 * list.
	 */
	public void setListNames(ArrayList<String> lists) {
		this.listNames = lists;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean isrunning) {
		this.running = isrunning;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setStopped(boolean isstop) {
		// The worker reads stopped at each loop pass and between lists in a random round, so a
		// stop takes effect after the draw call in progress returns.
		this.stopped = isstop;
		System.out.println("SET isstop " + isstop);
 	}

	/**
	 * Lists missing from EventData are skipped, and an exception from one list is swallowed so the
	 * remaining lists are still processed.
	 */
	public void removeFromOtherLists(String listsender, String nameremove) {
		for (int i = 0; i < listNames.size(); i++) {
			if (listNames.get(i).equals(listsender) == false) {
				String listname = listNames.get(i);
				if (EventData.getInstance().getAthletes().containsKey(listname)) {
					try {
						EventData.getInstance().getAthletes().get(listname).removeFromView(nameremove);						
					}
					catch (Exception e) {
						
					}
				}
			}
		}
	}
	
	/**
	 * The flags are set before the worker starts so its loop condition holds on the first check;
	 * this method returns at once while the draw runs in the background.
	 */
	public void startDraw() {
		running = true;
		stopped = false;

		try {
			 new SwingWorker() {
			        protected String runDrawLoop() {
			        	try {
			        		while (running && listNames.size() > 0 && !stopped) {
				        		
				        		// Seeded phase: each pass handles exactly one seeded entry,
				        		// whether or not any list matches it.
				        		if (seededPool.size() > 0) {
				        			int nextseededkey = seededPool.firstKey();
				        			String nextseeded = seededPool.get(nextseededkey);
				        			System.out.println("Search for seeded: " + nextseededkey + " -> " + nextseeded);
				        			for (int i = 0; i < listNames.size(); i ++) {
				        				if (EventData.getInstance().getAthletes().containsKey(listNames.get(i))) {
				        					if (EventData.getInstance().getAthletes().get(listNames.get(i)).getItemCount() > 0) {
				        						// Only the first list that contains the prefix draws
				        						// the seed; the break keeps later lists from drawing
				        						// it too.
				        						if (EventData.getInstance().getAthletes().get(listNames.get(i)).containsPrefix(nextseeded)) {
				        							String name = EventData.getInstance().getAthletes().get(listNames.get(i)).findByPrefix(nextseeded);
				        							if (!name.equals("")) {
				        								System.out.println("Found seeded: " + name);
				        								EventData.getInstance().getAthletes().get(listNames.get(i)).drawSelectedItem(name);
				        							}
				        							break;
				        						}
				        					}
				        				}				        					
				        			}
				        			// The key is removed even when nothing matched, so the seeded
				        			// phase ends after as many passes as seededPool had entries.
				        			seededPool.remove(nextseededkey);
				        		}
				        		else {
					        		boolean anyitems = false;
					        		// Random phase: one draw per non-empty list in list order,
					        		// with stopped rechecked before each list.
					        		for (int i = 0; i < listNames.size() && !stopped; i ++) {
					        			String listname = listNames.get(i);
					        			if (EventData.getInstance().getAthletes().containsKey(listname)) {
					        				if (EventData.getInstance().getAthletes().get(listname).getItemCount() > 0) {
					        					anyitems = true;
						        				try {
						        					EventData.getInstance().getAthletes().get(listname).drawRandomItem();						        					
						        				}
						        				catch (Exception e) {
						        					// A failing draw ends this round early; anyitems is
						        					// already true, so the outer loop starts another
						        					// round.
						        					break;
						        				}
					        				}
					        				
					        			}
					        		}
					        		// No list holds any names any more, so the draw is complete.
					        		if (!anyitems) {
					        			break;
					        		}
				        		}
					   		
			        		}			        		
			        	}
						catch (Exception e) {
							
						}
						        
						return "";
			        }
			        
			        @Override
			        protected void done() {
			        	// Runs on the event dispatch thread however the loop ended, and resets
			        	// both flags so startDraw can be called again.
			        	running = false;
			        	stopped = false;
			        	System.out.println("RANDOM DRAW FINISHED ALL POOLS");
			        	try {
			        		// Walks backwards so that removing a list does not shift the entries
			        		// still to be visited.
			        		for (int i = listNames.size() - 1; i >= 0; i --) {
			        			String listname = listNames.get(i);
			        			try {
				        			if (EventData.getInstance().getAthletes().containsKey(listname)) {
				        				if (EventData.getInstance().getAthletes().get(listname).getItemCount() == 0) {
				        					removeList(listname);
				    					}
				        			}
				        			else {
				        				removeList(listname);
				        			}			        				
			        			}
			        			catch (Exception e) {
			        				
			        			}
			        		}
			        	}
			        	catch (Exception e) {
			        		
			        	}
			        }

					@Override
					protected Object doInBackground() throws Exception {
						return runDrawLoop();
					}
			    }.execute();
		}
		catch (Exception e) {
			// If building or starting the worker throws, the flags are reset so the controller
			// does not stay marked as running.
			running = false;
			stopped = false;
		}
		
		
	
	}
	
}
