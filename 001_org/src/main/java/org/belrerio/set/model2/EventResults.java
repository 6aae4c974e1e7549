/*
 * Holds one event's name, date, address and type, together with its list of result entries, and
 * answers lookups, counts and sorts over that list. Each lookup scans the list in order and
 * returns the first entry that matches a category id plus a player id, name or place; when nothing
 * matches it returns an empty string or 0. sortResults orders the entries by category text and
 * then by numeric place. showOrderDialog lets a user reorder the categories in a modal dialog and
 * then calls sortResultsByCategoryOrder with the chosen order. getResults returns the live list,
 * not a copy.
 */
package org.belrerio.set.model2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.belrerio.set.ranking2.ReorderableStringList;

public class EventResults implements Cloneable {
	private String event="", date="", address="";
	private ArrayList<ResultEntry> results = new ArrayList<ResultEntry>();
	/**
	 * The type is -1 until it is set. getCountMode returns this value, and its comment lists 1 and
	 * 2 as the meaningful values.
	 */
	private int type=-1;
	
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public ArrayList<ResultEntry> getResults() {
		return results;
	}
	public void setResults(ArrayList<ResultEntry> results) {
		this.results = results;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String verdatum) {
		this.date = verdatum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Object.clone copies the fields one by one, so the clone shares the same results list with
	 * the original. The catch returns null only if the class no longer implemented Cloneable.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	/**
	 * Returns true as soon as any entry has both the category id and the player id. An empty list
	 * gives false.
	 */
	public boolean hasResult(int catid, int pid) {
		boolean hasresult=false;
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getPlayerId()==pid) {
				hasresult=true;
				break;
			}
		}
		return hasresult;
	}
	/**
	 * Returns the current place of the first matching entry, or an empty string if no entry
	 * matches.
	 */
	public String getPlaceByIds(int catid, int pid) {
		String result="";
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getPlayerId()==pid) {
				result=this.results.get(i).getPlace();
				break;
			}
		}
		
		return result;

	}
	/**
	 * Matches on the name as it may have been edited. getPlaceByOriginalName below matches on
	 * nameUnchanged instead.
	 */
	public String getPlaceByName(int catid, String name) {
		String result="";
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getName().equals(name)) {
				result=this.results.get(i).getPlace();
				break;
			}
		}
		
		return result;

	}
	public String getPlaceByOriginalName(int catid, String name) {
		String result="";
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getNameUnchanged().equals(name)) {
				result=this.results.get(i).getPlace();
				break;
			}
		}
		
		return result;

	}

	public String getCommentByName(int catid, String name) {
		String comment="";
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getName().equals(name)) {
				comment=this.results.get(i).getComment();
				break;
			}
		}
		
		return comment;

	}
	/**
	 * Matches on placeOriginal rather than place, and compares it as text against the number. For
	 * place 3 it looks for exactly "3", so "03" would not match. Returns 0 when no entry matches.
	 */
	public int getPlayerIdByPlace(int catid, int place) {
		int nnr=0;
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getPlaceOriginal().equals(""+place)) {
				nnr=this.results.get(i).getPlayerId();
				break;
			}
		}
		return nnr;
	}
	public String getNameByPlace(int catid, int place) {
		String name="";
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getPlaceOriginal().equals(""+place)) {
				name=this.results.get(i).getName();
				break;
			}
		}
		return name;
	}
	
	public int countInCategory(int catid) {
		int catcount=0;
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid) catcount++;
		}
		return catcount;
	}
	/**
	 * Unlike the lookups by place, this compares the current place field. For platz 1 it counts
	 * the entries whose place is exactly "1", so two shared first places give 2.
	 */
	public int countInCategoryAtPlace(int catid, int platz) {
		int catcount=0;
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()==catid && this.results.get(i).getPlace().equals(""+platz)) catcount++;
		}
		return catcount;
	}

	/**
	 * Counts distinct category ids by remembering each one it has seen. Entries with ids 5, 7 and
	 * 5 give 2.
	 */
	public int countCategories() {
		ArrayList<Integer> catarray = new ArrayList<Integer>();
		int catcount=0;
		for (int i=0;i<this.results.size();i++) {
			if (!catarray.contains(this.results.get(i).getCatId())) 
			{
				catcount++; 
				catarray.add(this.results.get(i).getCatId());
			}
		}
		catarray.clear();
		return catcount;
	}

	/**
	 * Only entries in category catid count towards the maximum. Any place in that category that
	 * is not an integer throws NumberFormatException.
	 */
	public int getMaxPlace(int catid) {
		// Starts from 0, so a category with no entries, or with only zero or negative places,
		// returns 0.
		int catcount=0;
		for (int i=0;i<this.results.size();i++) {
			if (this.results.get(i).getCatId()!=catid) continue;
			if (Integer.parseInt(this.results.get(i).getPlace())>catcount) catcount = Integer.parseInt(this.results.get(i).getPlace());
		}
		return catcount;
	}

	public void sortResults()
	{
		// Orders entries by category name as text and, within a category, by place as a number. As
		// a result "3" comes before "10", although plain text order would put "10" first.
		Collections.sort(this.results,new Comparator() {
			public int compare(Object o1, Object o2) {
					try {
					String cat1 = ((ResultEntry) o1).getCategory();
					String cat2 = ((ResultEntry) o2).getCategory();
					int sComp = cat1.compareTo(cat2);
					if (sComp != 0) {
						return sComp;
					}
					// This is reached only when the categories are equal. If either place is not
					// an integer, parseInt throws and the catch below decides the order.
					Integer place1 = Integer.parseInt(((ResultEntry) o1).getPlace());
					Integer place2 = Integer.parseInt(((ResultEntry) o2).getPlace());
					return place1.compareTo(place2);
				} catch (NumberFormatException e) {
					// Integer places come before other places; other places compare as text.
					String p1 = ((ResultEntry) o1).getPlace();
					String p2 = ((ResultEntry) o2).getPlace();
					boolean n1 = isInteger(p1);
					boolean n2 = isInteger(p2);
					if (n1 != n2) return n1 ? -1 : 1;
					return p1.compareTo(p2);
				}
			}});
	}
	/**
	 * Reports whether Integer.parseInt accepts s. For example, "12" and "-1" give true, while ""
	 * and "1." give false.
	 */
	private static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * Sorts the entries by the position of their category in categoryOrder. Collections.sort is
	 * stable, so entries of the same listed category keep their previous relative order, such as
	 * the place order left by sortResults. When either category is missing from the list, indexOf
	 * gives -1 and the comparison falls back to category text and then numeric place.
	 */
	public void sortResultsByCategoryOrder(ArrayList<String> categoryOrder)
	{
		Collections.sort(this.results,new Comparator() {
			public int compare(Object o1, Object o2) {
					try {
					Integer pos1 = categoryOrder.indexOf(((ResultEntry) o1).getCategory());
					Integer pos2 = categoryOrder.indexOf(((ResultEntry) o2).getCategory());
					if (pos1>=0 && pos2>=0) {
						return pos1.compareTo(pos2);
					} else {
						String cat1 = ((ResultEntry) o1).getCategory();
						String cat2 = ((ResultEntry) o2).getCategory();
						int sComp = cat1.compareTo(cat2);
						if (sComp != 0) {
							return sComp;
						} else {
							Integer place1 = Integer.parseInt(((ResultEntry) o1).getPlace());
							Integer place2 = Integer.parseInt(((ResultEntry) o2).getPlace());
							return place1.compareTo(place2);
						}
					}
				} catch (NumberFormatException e) {
					return -1;
				}
			}});
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Each category name appears once, at the position of its first entry. For example, categories
	 * B, A, B give [B, A].
	 */
	public ArrayList<String> getCategories() {
	    LinkedHashSet<String> all = new LinkedHashSet<>();  // need to keep the sequence for re ordering
	    
	    for (int i=0;i<this.results.size();i++) all.add(this.results.get(i).getCategory());
	    return new ArrayList<>(all);

	}
	/**
	 * Builds the reorder list from getCategories and shows it with four move buttons in a modal
	 * dialog. After the dialog closes, it sorts the results by the list's final order.
	 */
	public void showOrderDialog() {
		ReorderableStringList dpl = new ReorderableStringList(this.getCategories());
		JScrollPane scrollPane = new JScrollPane(dpl);
		JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
		scrollPane.setPreferredSize(new Dimension(400,600));
		JPanel pdrop = new JPanel();
		pdrop.setLayout (new BorderLayout ());
		pdrop.add (scrollPane, BorderLayout.CENTER);
		// button panel **********************
		JPanel pbuttons = new JPanel();
		
		JButton bMovetop = new JButton("Move to top");
	    bMovetop.setIcon(new ImageIcon("images/arrow_up.png"));
	    bMovetop.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		    	dpl.moveToTop();
		    	scrollBar.setValue(scrollBar.getMinimum());
		    }
		});
	    pbuttons.add(bMovetop);

		JButton bMoveup = new JButton("Move up");
	    bMoveup.setIcon(new ImageIcon("images/arrow-up.png"));
	    bMoveup.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		    	dpl.moveUp();
		    	// Scrolls up by one item's share of the scroll range. A maximum of 600 with 10
		    	// categories gives a step of 60.
		    	scrollBar.setValue(scrollBar.getValue()-
		    			scrollBar.getMaximum() / dpl.getModel().getSize() );
		    }
		});
	    pbuttons.add(bMoveup);

		JButton bMovedown = new JButton("Move down");
	    bMovedown.setIcon(new ImageIcon("images/arrow-down.png"));
	    bMovedown.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		    	dpl.moveDown();
		    	scrollBar.setValue(scrollBar.getValue()+scrollBar.getMaximum()/dpl.getModel().getSize());
		    }
		});
	    pbuttons.add(bMovedown);

		JButton bMovebottom = new JButton("Move to bottom");
	    bMovebottom.setIcon(new ImageIcon("images/arrow_down.png"));
	    bMovebottom.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		    	dpl.moveToBottom();
		    	scrollBar.setValue(scrollBar.getMaximum());
		    }
		});
	    pbuttons.add(bMovebottom);
		pdrop.add(pbuttons, BorderLayout.SOUTH);

		// showConfirmDialog blocks until the dialog closes, and its return value is ignored. The
		// new order is therefore applied however the dialog is closed.
		JOptionPane.showConfirmDialog(null, pdrop,  
				"Results order", JOptionPane.DEFAULT_OPTION);

		// Copies the list model in its displayed order. This order becomes the categoryOrder used
		// for sorting.
		ArrayList<String> sortedCategories = new ArrayList<>();
		for (int i=0;i<dpl.getModel().getSize();i++) {
			sortedCategories.add(dpl.getListModel().getElementAt(i));
		}
		sortResultsByCategoryOrder(sortedCategories);

	    
	}
	

	// ---- call forms of the callers
	public void setEventName(String event) { setEvent(event); }
	/**
	 * Stores the value in the date field; there is no separate path field.
	 */
	public void setEventPath(String verdatum) { setDate(verdatum); }
	/** 1 = count by club, 2 = count by name (set by MedalTables). */
	public int getCountMode() { return getType(); }
}
