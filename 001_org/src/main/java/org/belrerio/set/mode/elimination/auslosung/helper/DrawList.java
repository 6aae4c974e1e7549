/*
 * Shows one category's drawable entries as a Swing list and runs the on-screen draw: it picks or
 * receives an entry, animates a highlight sweep over the model, shows the name in a banner, then
 * removes the entry. Entries live in two places: the CategoryListModel that the list renders, and
 * the items list that random picks and prefix lookups read. The remove methods clear both.
 * removeItem also tells the category's draw controller in EventData to drop the entry from its
 * other lists, naming this list by listName. A double click either stops a running controller or
 * asks EventData to close the list.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JList;
import javax.swing.ListModel;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.ExportablePanel;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.popup.LargeBanner;

public class DrawList extends JList{
	
	private static final long serialVersionUID = 3193973511578844353L;
	/**
	 * Model built from the category; getModel is overridden to return it.
	 */
	private CategoryListModel listModel;
	private CategoryInfo category;
	
	 private ExportablePanel exportPanel;
	 
	 private Random random = new Random();
	 
	 /**
	  * Entry chosen by the last draw; empty until a draw runs.
	  */
	 private String selectedItem ="";
	 
	 /**
	  * Flag read and set by callers; a double click that closes the list resets it to false.
	  */
	 private boolean atTop=false;
	 
	 /**
	  * Name sent to the draw controller so it can tell this list apart when removing an entry from
	  * the category's other lists.
	  */
	 private String listName="";
	 private String windowTitle="";
	 
	 private ArrayList<String> items = new ArrayList<String>();
	 
	 /**
	  * Point last passed to scrollToPoint; each draw resets it to null before repainting the
	  * export panel.
	  */
	 private Point highlightPoint=null;
	 
	 public DrawList(CategoryInfo cat, ExportablePanel aat, String listname, String windowtitle){
	        
		 this.category=cat;
		 this.exportPanel=aat;
		 
		 this.listName=listname;
		 this.windowTitle=windowtitle;
		 
	     listModel =  new CategoryListModel(cat);
	     
	     setModel(listModel);
	     
	     setCellRenderer( new CategoryCellRenderer(cat) );
	   
	     
	     
	     MouseListener mouseListener = new MouseAdapter() {
	     	@Override
	     	public void mouseClicked(MouseEvent mouseEvent) {
		        // Only double clicks act. If the category has a draw controller that is running,
		        // the click sets it stopped. If the controller is idle and the list still has
		        // entries, the selection is cleared and EventData closes the list. With no
		        // controller nothing happens, and any exception is swallowed.
		        if (mouseEvent.getClickCount() == 2) {
		        	try {
		        		if ((EventData.getInstance().getDrawControllers()).containsKey(cat.getCategoryNumber())) {
		        			if ((EventData.getInstance().getDrawControllers()).get(cat.getCategoryNumber()).isRunning()) {
		        				(EventData.getInstance().getDrawControllers()).get(cat.getCategoryNumber()).setStopped(true);
		        			} else {
			        			if (listModel.getSize()>0) {
			        				atTop=false;
			        				clearSelection();
			        				EventData.getInstance().closeList(cat.getCategoryNumber());
			        			}
		        			}
		        		}
		        	} catch (Exception e) {
		        	}
		        }
		    }
	    };
	     
	    this.addMouseListener(mouseListener);

	 }
	 
	
	 
	 /**
	  * Adds to the rendered model only; the items list that pickRandomItem and the prefix lookups
	  * read is not changed here.
	  */
	 public void addItem(String item) {
	 	listModel.addElement(item);
	 }
	 
	 public boolean containsItem(String item) {
		 if (items.contains(item)) return true;
		 return false;
	 }
	 
	 /**
	  * Case-insensitive test in items order; an empty prefix matches as soon as items holds any
	  * entry.
	  */
	 public boolean containsPrefix(String item) {
		 for (int i=0;i<items.size();i++) {
			 if (items.get(i).toUpperCase().startsWith(item.toUpperCase())) return true;
		 }
		 return false;
	 }
	 
	 /**
	  * Returns the first entry in items whose upper-cased form starts with the upper-cased prefix,
	  * so prefix "ab" finds "ABC TEAM"; returns "" when nothing matches.
	  */
	 public String findByPrefix(String item) {
		 for (int i=0;i<items.size();i++) {
			 if (items.get(i).toUpperCase().startsWith(item.toUpperCase())) return items.get(i);
		 }
		 return "";
	 }
	 
	 
	 
	 /**
	  * Each of the three steps has its own try, so a failure in one still lets the others run. The
	  * last step passes listName so the controller can remove the same entry from the category's
	  * other lists.
	  */
	 public void removeItem(String item) {
		 try {
		 	listModel.removeElement(item);
		 } catch (Exception e) {};
		 try {
		 	items.remove(item);
		 } catch (Exception e) {};
		 try {
			 if ((EventData.getInstance().getDrawControllers()).containsKey(category.getCategoryNumber())) {
				 (EventData.getInstance().getDrawControllers()).get(category.getCategoryNumber()).removeFromOtherLists(listName, item);
			 }
		 } catch (Exception e) {};
	 }
	 
	 /**
	  * Same local removal as removeItem, but without notifying the draw controller.
	  */
	 public void removeFromView(String item) {
		 try {
		 	listModel.removeElement(item);
		 } catch (Exception e) {};
		 try {
		 	items.remove(item);
		 } catch (Exception e) {};
	 }
	 
	 /**
	  * Uniform pick from items; returns "" when items is empty.
	  */
	 public String pickRandomItem() {
		 if (items.size()>0) return items.get(random.nextInt(items.size())).toString();
		 return "";
	 }
	 
	 public String getSelectedItem() {
		 return selectedItem;
	 }
	 
	 public boolean isAtTop() {
		 return atTop;
	 }
	 
	 public void setAtTop(boolean istop) {
		 atTop=istop;
	 }
	 
	 public int getItemCount() {
		 return items.size();
	 }
	 
	 /**
	  * Hands out the field itself, so changes made by the caller alter this list's contents.
	  */
	 public ArrayList<String> getItems() {
		 return items;
	 }
	 
	 
	 public CategoryListModel getListModel() {
		return listModel;
	}



	/**
	 * Full draw of one random entry; when the model is empty it only shows the display window.
	 * Every pause blocks the calling thread. Any exception ends the draw silently, possibly before
	 * the entry is removed.
	 */
	public void drawRandomItem() {
		 
		 try {
			 
			 //Display Fenster
			 
			 MainFrame.getInstance().getResultWindow().showDisplay(windowTitle);
			 
			 
			 if (listModel.getSize()>0) {
				 selectedItem = pickRandomItem();
				 System.out.println("Random Item: "+selectedItem);
				 
				 
				 highlightPoint=null;
				 
				 exportPanel.repaint();
				 
				 
				 try {
					 Thread.sleep(1000);
				 } catch (InterruptedException e1) {}
				
				 
				 // Flach Scan Elemente
				 
				 
				 int counter=0; 
				 int rounds=1; 
				 // roundsmax is how many full passes must finish before the sweep may stop on the
				 // chosen entry. Normal speed gives 2 passes at 100 ms per step, or 1 pass at 50
				 // ms above 7 entries. Fast speed sets the step time to 0, which skips the sweep
				 // entirely.
				 int roundsmax=2; if (listModel.getSize()>7) roundsmax=1; if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { roundsmax=1; if (listModel.getSize()>7) roundsmax=0; }
				 
				 int blinktimeout=100;
				 if (listModel.getSize()>7) blinktimeout=50;
				 
				 if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { blinktimeout=0; }
				 
				 // Example with 5 entries at normal speed and the chosen entry at index 3: passes
				 // 1 and 2 light 10 entries. The wrap into pass 3 makes rounds 3, which exceeds
				 // roundsmax 2, so the loop stops at index 3 after 14 steps, about 1.4 s. If the
				 // chosen entry is not in the model, the loop runs until rounds reaches 5.
				 while (rounds<5 && blinktimeout>0) {
					
					// Wrapping past the last entry is what counts a finished pass.
					if (counter>listModel.getSize()-1) { counter=0; rounds++; }
					
					String ri=listModel.getElementAt(counter).toString();
					

					setSelectedValue(ri,true);
					
					
					
					try {
						Thread.sleep(blinktimeout);
					} catch (InterruptedException e) {}
					
					if (rounds>roundsmax && getSelectedValue().equals(selectedItem)) break;
					
					counter++;
					

					
				}
				 
				
				 
				// The banner shows the name passed through NameCleaner.cleanSpacedNameUpper for 2
				// seconds at either speed, then is disposed.
				LargeBanner banner = new LargeBanner(false);
				banner.setMessage(NameCleaner.cleanSpacedNameUpper(selectedItem));
				banner.displayOnTop();
				
				
				try {
					if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { Thread.sleep(2000); } else { Thread.sleep(2000); }
				} catch (InterruptedException e) {}
				
				banner.closeAndDispose();
				
				
				
				// Selects the chosen entry again after the banner so it is the highlighted row
				// just before removal.
				setSelectedValue(selectedItem,true);
				 
				 try {
					 
					 if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { Thread.sleep(500); } else { Thread.sleep(1000); }
				 } catch (InterruptedException e) {}
				 
				 // removeItem also drops the entry from the category's other lists through the
				 // draw controller.
				 removeItem(selectedItem);
				 exportPanel.repaint();
				 clearSelection(); 
				 
				 try {
					 Thread.sleep(2000);
				 } catch (InterruptedException e) {}
				 
				 System.out.println("SINGLE RANDOM DRAW FINISHED ");
			 }
		 } catch (Exception ex) {
		 }
	 }

	 
	 /**
	  * Runs the same sequence as drawRandomItem on the given entry, with a 1 second final pause
	  * instead of 2. The sweep stops only on a model entry equal to itmename, and removeItem is
	  * still called with it.
	  */
	 public void drawSelectedItem(String itmename) {
		 
		 try {
			 
			 //Display Fenster
			 
			 MainFrame.getInstance().getResultWindow().showDisplay(windowTitle);
			 
			 
			 if (listModel.getSize()>0) {
				 selectedItem = itmename;
				 System.out.println("Selected Item: "+selectedItem);
				 
				 
				 highlightPoint=null;
				 
				 exportPanel.repaint();
				 
				 
				 try {
					 Thread.sleep(1000);
				 } catch (InterruptedException e1) {}
				
				 
				 // Flach Scan Elemente
				 
				 
				 int counter=0; 
				 int rounds=1; 
				 int roundsmax=2; if (listModel.getSize()>7) roundsmax=1; if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { roundsmax=1; if (listModel.getSize()>7) roundsmax=0; }
				 
				 int blinktimeout=100;
				 if (listModel.getSize()>7) blinktimeout=50;
				 
				 if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { blinktimeout=0; }
				 
				 while (rounds<5 && blinktimeout>0) {
					
					if (counter>listModel.getSize()-1) { counter=0; rounds++; }
					
					String ri=listModel.getElementAt(counter).toString();
					

					setSelectedValue(ri,true);
					
					
					
					try {
						Thread.sleep(blinktimeout);
					} catch (InterruptedException e) {}
					
					if (rounds>roundsmax && getSelectedValue().equals(selectedItem)) break;
					
					counter++;
					

					
				}
				 
				
				 
				LargeBanner banner = new LargeBanner(false);
				banner.setMessage(NameCleaner.cleanSpacedNameUpper(selectedItem));
				banner.displayOnTop();
				
				
				try {
					if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { Thread.sleep(2000); } else { Thread.sleep(2000); }
				} catch (InterruptedException e) {}
				
				banner.closeAndDispose();
				
				
				
				setSelectedValue(selectedItem,true);
				 
				 try {
					 
					 if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) { Thread.sleep(500); } else { Thread.sleep(1000); }
				 } catch (InterruptedException e) {}
				 
				 removeItem(selectedItem);
				 exportPanel.repaint();
				 clearSelection(); 
				 
				 try {
					 Thread.sleep(1000);
				 } catch (InterruptedException e) {}
				 
				 System.out.println("SINGLE RANDOM DRAW FINISHED ");
			 }
		 } catch (Exception ex) {
		 }
	 }


	public void setHorizontalWrap() {
		setLayoutOrientation(HORIZONTAL_WRAP);

	}




	/**
	 * Stores the point even when it is null. Only a non-null point scrolls the export panel so
	 * that a 30 by 30 area at that point is visible.
	 */
	public void scrollToPoint(Point nextpoint) {
		highlightPoint=nextpoint;
		if (nextpoint!=null) exportPanel.scrollRectToVisible(new Rectangle((int)nextpoint.getX(), (int)nextpoint.getY(), 30, 30));
	}



	/**
	 * Returns the CategoryListModel field, so JList code that calls getModel sees the model set in
	 * the constructor.
	 */
	@Override
	public ListModel getModel() {
		return getListModel();
	}

}
