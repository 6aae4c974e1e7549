/*
 * A button that, on a mouse press, shows the loading dialog and runs a SwingWorker whose action
 * depends on drawType. Types 3 and 4 start a tatami monitor for the button's category. Types 1, 2
 * and 5 fetch entries from the draw, record or pool collector, reusing them for up to
 * CACHE_MINUTES, and rebuild the popup menu from them. When the worker ends, the popup opens at
 * the press point, or a lone entry opens directly, and the category and type are stored on
 * MainFrame for later refreshes.
 */
package org.belrerio.set.extension.display2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;

import org.belrerio.set.extension.pools.PoolImageCollector;
import org.belrerio.set.extension.records.RecordImageCollector;
import org.belrerio.set.extension.draws.DrawImageCollector;
import org.belrerio.set.extension.tatami.TatamiMonitor;
import org.belrerio.set.extension.dtm.DtmTatamiMonitor;
import org.belrerio.set.main.MainFrame;

public class CategoryButton extends JButton {

	private static final long serialVersionUID = 3166039531571146707L;
	private final String category;
	private JPopupMenu popupMenu;
	/**
	 * Each inner list holds a menu label at index 0 and an image path at index 1. Its order
	 * matches menuItems, so the same index finds an item and its entry.
	 */
	private ArrayList<ArrayList<String>> entries;
	private ArrayList<JMenuItem> menuItems;
	private static int currentIndex;
	/**
	 * Kept so that done(), which runs later, can place the popup on the pressed component at the
	 * press point.
	 */
	private MouseEvent lastMouseEvent;
	public static final int DRAW_TYPE_ONE = 1;
	public static final int DRAW_TYPE_TWO = 2;
	public static final int DRAW_TYPE_THREE = 3;
	public static final int DRAW_TYPE_FOUR = 4;
	public static final int DRAW_TYPE_FIVE = 5;
	/**
	 * Chooses the worker's action; until setDrawType is called it stays 0, and a press only shows
	 * and hides the loading dialog.
	 */
	private int drawType = 0;
	/**
	 * Time of the last collector load; null means nothing is loaded yet, and a failed run resets
	 * it to null so the next press reloads.
	 */
	private GregorianCalendar loadedAt;
	private static final int CACHE_MINUTES = 5;
	private boolean cacheFresh=true;
	private boolean singleEntry = false;

	public static final int PADDING = 14;
	public static final int MAX_ITEMS = 50;
	Graphics graphics;

	public CategoryButton(final String categoryName) {
		this.category = categoryName;
		this.setText(categoryName);
		this.popupMenu = new JPopupMenu();
		this.popupMenu.setFont(new Font("Dialog", Font.PLAIN, 20));
		this.menuItems = new ArrayList<JMenuItem>();
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e){
				lastMouseEvent = e;
				MainFrame.getInstance().showInfoDialog("Loading"," Loading, please wait...").display();
				try {
					@SuppressWarnings("rawtypes")
					SwingWorker<String, Void> worker = new SwingWorker()  {
						protected String work() {
							if (CategoryButton.DRAW_TYPE_THREE  == drawType ) {
								ArrayList<String> tatami = new ArrayList<String>();
								tatami.add(category);
								TatamiMonitor.startMonitor(tatami);
							}
							if (CategoryButton.DRAW_TYPE_FOUR  == drawType ) {
								ArrayList<String> tatami = new ArrayList<String>();
								tatami.add(category);
								DtmTatamiMonitor.startDtmMonitor(tatami);
							}
							if(CategoryButton.DRAW_TYPE_ONE == drawType || CategoryButton.DRAW_TYPE_TWO == drawType || CategoryButton.DRAW_TYPE_FIVE == drawType) {
								// entries are reloaded at most once every CACHE_MINUTES minutes
								if (loadedAt ==null){
									loadedAt = new GregorianCalendar();
									cacheFresh = true;
								} else {
									// A later press reloads only once loadedAt is over
									// CACHE_MINUTES old: a load 3 minutes ago reuses entries, one
									// 6 minutes ago triggers a reload.
									cacheFresh = false;
								}
								if (!cacheFresh) {
									GregorianCalendar actdate = new GregorianCalendar();
									actdate.add(GregorianCalendar.MINUTE, -CACHE_MINUTES);
									if (loadedAt.before(actdate)) {
										loadedAt = new GregorianCalendar();
										cacheFresh = true;
									}
								}
								if (cacheFresh) {
									
									if (drawType ==DRAW_TYPE_ONE) {
										entries = DrawImageCollector.collectDrawImages(category);
									}
									if (CategoryButton.DRAW_TYPE_FIVE  == drawType ) {
										entries = PoolImageCollector.collectPoolImages(category);
									}
									if (drawType ==DRAW_TYPE_TWO) {
										entries = RecordImageCollector.collectRecordImages(category);
									}

								}

								// The menu is rebuilt on every press, even from cached entries,
								// into a new JPopupMenu so old items do not pile up.
								if (entries != null) {
									if (entries.size()==1) {
										singleEntry=true;
									} else {
										singleEntry=false;
									}

									menuItems.clear();
									popupMenu = new JPopupMenu();
									popupMenu.setFont(new Font("Dialog", Font.PLAIN, 20));
									for (int i = 0; i < entries.size(); i++) {
										currentIndex = i;
										// The action looks up its entry through the clicked item's
										// position in menuItems, so entries and menuItems must
										// keep the same order.
										AbstractAction action = new AbstractAction(entries.get(i).get(0)) {
											@Override
											public void actionPerformed(ActionEvent e) {
												String url = findEntry((JMenuItem) e.getSource()).get(1);
									    		MainFrame.getInstance().getTerminalImagerViewer().showFullScreen(url);
											}
										};
										JMenuItem menuItem = new JMenuItem(action);
										menuItem.setSize(100, 30);
										menuItems.add(menuItem);
										menuItems.get(i).setFont(new Font("Dialog", Font.PLAIN, 35));
										popupMenu.add(menuItems.get(i));
									}
									return "";    
								}
							}
							return "";
						}

						protected void done() {
							try {
								get();
							} catch (Exception ex) {
								// On a failure in work() no popup is shown and the next press
								// forces a fresh load.
								loadedAt = null;
								MainFrame.getInstance().showInfoDialog("Loading"," Loading, please wait...").conceal();
								return;
							}
							if(drawType == DRAW_TYPE_ONE || drawType == DRAW_TYPE_TWO ||  DRAW_TYPE_FIVE == drawType ){
								MainFrame.getInstance().setTerminalLastClickCategory(category);
								MainFrame.getInstance().setTerminalLastClickType(drawType);
								// With exactly one entry the menu is skipped and its item is
								// clicked programmatically, which opens that entry's path.
								if(!singleEntry){
									popupMenu.show(lastMouseEvent.getComponent(), lastMouseEvent.getX(), lastMouseEvent.getY());	
								} else {
									menuItems.get(0).doClick();
								}
							}
							MainFrame.getInstance().showInfoDialog("Loading"," Loading, please wait...").conceal();
						}
						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}
					};
					worker.execute();
				} catch (Exception e1) {
					MainFrame.getInstance().showInfoDialog("Loading"," Loading, please wait...").conceal();
				}
			}
		}
				);
	}

	private ArrayList<String> findEntry(JMenuItem menuItem) {
		return entries.get(menuItems.indexOf(menuItem));
	}

	public int getDrawType() {
		return drawType;
	}

	public void setDrawType(int drawtype) {
		this.drawType = drawtype;
	}
}
