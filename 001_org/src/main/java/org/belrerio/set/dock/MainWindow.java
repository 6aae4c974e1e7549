/*
 * Builds and runs the main window for one event: a menu bar, a tree of event items on the left, a
 * tabbed content area and a status bar. The constructor must call buildMenuBar, initTree,
 * initStatusBar and initLayout in that order, because the menu builder also creates the panels and
 * label that initLayout fills, and initLayout creates the referee draw panel that printReport
 * drives. Tree clicks and popup menus go through selectTreeNode, which sets the shared
 * selectedNode and selectedPath, and then through actionPerformed or printReport, which load
 * category data through the DAO classes and pass the report map and a draw image to the referee
 * panel. Refresh, language change and look-and-feel change each replace this window with a new
 * instance built from the same user, event title and date.
 */
package org.belrerio.set.dock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.border.DropShadowBorder;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui.tree.TreeCellIconRenderer;
import org.belrerio.set.popup.EventPopupMenu2;
import org.belrerio.set.popup.RefereeModePopupMenu;
import org.belrerio.set.popup.ExpandCollapsePopupMenu;
import org.belrerio.set.popup.BasicPopupMenu;
import org.belrerio.set.popup.RefereeModePopupMenu2;
import org.belrerio.set.popup.TreeActionsPopupMenu;
import org.belrerio.set.popup.RefereeModePopupMenu3;
import org.belrerio.set.popup.BasicTreePopupMenu;
import org.belrerio.set.popup.PrintPopupMenu2;
import org.belrerio.set.popup.DoubleEliminationLoadPopupMenu;
import org.belrerio.set.popup.ActualizePopupMenu2;
import org.belrerio.set.popup.RefereeModePopupMenu4;
import org.belrerio.set.popup.RefereeFormPopupMenu;
import org.belrerio.set.popup.TreeActionsPopupMenu2;
import org.belrerio.set.tree.nodes.EventNode;
import org.belrerio.set.tree.nodes.CategoryNode;
import org.belrerio.set.tree.nodes.RepechageNode;
import org.belrerio.set.tree.nodes.CompNumberNode;
import org.belrerio.set.tree.nodes.FinalistsNode;
import org.belrerio.set.gui.tree.nodes.DrawListNode;
import org.belrerio.set.tree.nodes.MatchesNode;
import org.belrerio.set.tree.nodes.RepechageListNode;
import org.belrerio.set.tree.nodes.PrintNode;
import org.belrerio.set.tree.nodes.TreeItem2;
import org.belrerio.set.tree.nodes.WriteDrawPoolNode;
import org.belrerio.set.tree.nodes.WriteDrawMenuNode;
import org.belrerio.set.tree.nodes.WriteDrawPointsNode;
import org.belrerio.set.tree.nodes.WriteDrawGroupNode;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.DrawModesNode;
import org.belrerio.set.tree.nodes.DrawModeNode;
import org.belrerio.set.gui.dock.panels.monitor.RefereeSettingsPanel;
import org.belrerio.set.monitor.DrawViewPanel;
import org.belrerio.set.monitor.RefereeDrawPanel;
import org.belrerio.set.monitor.RefereeMonitorPanel;
import org.belrerio.set.ui.logon.LogonFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.chat.gui.ConnectDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.scoring.EntryList;

/**
 * Serves as its own listener in three roles: every tree popup menu is built with this window, the
 * settings frame and language items call back through it as the Undoable, and it receives status
 * text as the EntryList registered in clearEntries.
 */
public class MainWindow extends JFrame implements ActionListener, Undoable, EntryList {
	private static final long serialVersionUID = -9105645444443152104L;

	protected static final int DEFAULT_MODE = 0;

	private JMenuBar menuBar;
	private JMenu fileMenu, loadMenu;
	private JMenu editMenu;
	private JMenu toolsMenu;
	private JMenu viewMenu;
	private JSeparator fileSeparator;
	private JMenuItem changeEventItem;
	private JMenuItem logoutItem;
	private JMenuItem closeItem;
	private JMenuItem actualizeItem;
	private JMenuItem changelogItem;
	private JMenuItem calculatorItem;
	private JMenuItem aboutItem;
	private JMenuItem formsItem;
	private JMenuItem languageItem;

	private JPanel leftPanel;
	private JPanel loginPanel;

	private JPanel treePanel;
	private JPanel contentPanel;
	private JPanel welcomePanel;
	private JPanel spacerPanel;
	private JLabel infoLabel;
	private JTabbedPane tabbedPane;

	private JXImageView logoImage;

	int pendingCount;

	String eventTitle;
	private String userName;
	private int userId;
	private String eventName;
	private String eventDate;
	String dateText;

	Color highlightColor;

	ResultSet firstResult, secondResult, thirdResult, fourthResult, fifthResult, sixthResult, seventhResult, eighthResult,
			ninthResult;

	ActionListener actionHandler;

	JXTree tree;
	JScrollPane treeScroll;
	/**
	 * One popup per tree item type, each left null until showContextMenu first needs it and then
	 * reused for every later right-click on that type.
	 */
	EventPopupMenu2 rootPopup;
	TreeActionsPopupMenu2 drawPopup;
	RefereeModePopupMenu4 categoryPopup;
	TreeActionsPopupMenu matchPopup;
	RefereeModePopupMenu2 poolPopup;
	BasicTreePopupMenu statsPopup;
	RefereeModePopupMenu3 repechargePopup;
	BasicPopupMenu drawsPopup;
	ExpandCollapsePopupMenu nominationPopup;
	RefereeModePopupMenu drawNodePopup;
	RefereeFormPopupMenu poolWinnerPopup;
	PrintPopupMenu2 pointsPopup;
	ActualizePopupMenu2 finalsPopup;
	DoubleEliminationLoadPopupMenu doubleElimPopup;

	/**
	 * Node and path of the current tree selection, set only by selectTreeNode. They stay null
	 * until the first selection below the root succeeds, which is why every command in
	 * actionPerformed that reads them checks selectedNode for null first.
	 */
	DefaultMutableTreeNode selectedNode;
	TreePath selectedPath;

	private JXStatusBar statusBar;
	private JLabel statusLabel;
	private JXTitledPanel titledPanel;
	private JXImageView logoView;

	private RefereeDrawPanel refereePanel;

	/**
	 * reportTime holds when printReport last collected images, reportTimeSet tells whether the
	 * current call collects them again, and reportRows keeps the collected rows between calls.
	 * Each row is read by index: 0 is compared with a heading text, 1 is the value passed to
	 * showDrawImage, and 2 is searched for a pool number.
	 */
	protected GregorianCalendar reportTime;
	protected boolean reportTimeSet;
	protected ArrayList<ArrayList<String>> reportRows;
	/**
	 * Category found by the most recent printReport call; it is handed to the referee panel and
	 * stays set until the next report replaces it.
	 */
	private CategoryInfo currentCategory = null;

	private JButton chatButton;

	private JCheckBoxMenuItem darkModeItem;

	/**
	 * Takes the logged-in user, the event title and the event date, and keeps them so reopen and
	 * undo can build an identical replacement window.
	 */
	public MainWindow(String username, int userId, String title, String date) {
		Dimension screenSize = org.belrerio.set.utils.ScreenUtils.getScreenSize2();
		// Centres a 1000 by 740 window on the screen before it is maximised; for a 1920 by 1080
		// screen the origin is ((1920-1000)/2, (1080-740)/2) = (460, 170).
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// The tracker blocks until the small logo has loaded, so setIconImage receives a complete
		// image; if the wait is interrupted the exception is ignored and the image is set in
		// whatever state it is in.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll(); // wait until loaded
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		eventTitle = title;
		this.userName = username;
		this.userId = userId;
		this.eventDate = date;
		this.dateText = date;
		// The event name is the part of the title before the first semicolon, so "Open Cup;Hall A"
		// gives "Open Cup". With no semicolon indexOf returns -1, substring(0, -1) throws, and the
		// catch falls back to the whole title; a null title also lands there and leaves eventName
		// null.
		int Strichpunkt3 = 0;
		try {
			Strichpunkt3 = title.indexOf(';');
			eventName = title.substring(0, Strichpunkt3);
		} catch (Exception ex) {
			eventName = title;
		}

		// The menu builder creates leftPanel, infoLabel, treePanel, contentPanel, tabbedPane and
		// the other panels, initTree creates tree and treeScroll, and initStatusBar creates
		// statusBar; initLayout uses all of them, so it has to run last.
		buildMenuBar(this, this);
		initTree();
		initStatusBar();
		initLayout();
		// Registers this window with MainFrame's listeners so status messages reach addEntry.
		clearEntries();

		org.belrerio.set.cache.ResourceManager2.getInstance().closeAll();

		// Reapplies the current look and feel to every component already added, including the menu
		// bar that initLayout attached at its end.
		SwingUtilities.updateComponentTreeUI(this);

		// Closing from the title bar does nothing by itself; the listener below routes it to the
		// exit confirmation instead, so the window stays open if the user cancels.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				org.belrerio.set.utils.dialog.ExitDialog.confirmExit(null);
			}
		});
		// Extended state 6 is Frame.MAXIMIZED_BOTH, which maximises the window over the centred
		// bounds set above.
		setExtendedState(6);
	}

	/**
	 * Builds the bottom status bar with a single bold 10-point label. The label starts with the
	 * last message held by MainFrame's status-bar log handler; later text arrives through
	 * addEntry.
	 */
	private void initStatusBar() {

		statusBar = new JXStatusBar();

		statusLabel = new JLabel();
		statusLabel.setFont(new Font("Dialog", 1, 10));

		statusBar.add(statusLabel);

		statusLabel.setText(MainFrame.getInstance().getStatusBarLogHandler().getLastMessage());

		statusLabel.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A double click opens a viewer on the first rotated log file; single clicks are
				// ignored.
				if (e.getClickCount() == 2) {
					new org.belrerio.set.utils.editor.LogViewer("log/set.log.0", false, "log/set.log.0", true, "log", "text/plain", false, "", "");
				}

				return;
			}

		});
	}

	/**
	 * Creates the event tree, fills its fixed branches through buildTree, and then attaches the
	 * expansion, rendering and mouse handling that turn clicks into selections, popup menus and
	 * reports.
	 */
	private void initTree() {
		// The root label joins the event designation with the database name in brackets, so
		// designation "Spring Cup" and database "setdb" give "Spring Cup (setdb)"; the event
		// number, turned into a string, is the node's id.
		DefaultMutableTreeNode rootnode = new DefaultMutableTreeNode(new EventNode(EventData.getInstance().getDesignation() + " ("
				+ AppSettings.getDatabase() + ")", EventData.getInstance().getNumber() + ""));
		tree = new JXTree(rootnode);
		buildTree(rootnode);

		// Single selection keeps selectedNode and selectedPath in step with the one node the tree
		// highlights.
		tree.getSelectionModel().setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		treeScroll = new JScrollPane(tree);

		tree.setRolloverEnabled(true);
		// Rows under the mouse get a red foreground; the null argument leaves their background
		// unchanged.
		tree.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.red));

		// A toggle click count of 0 turns off Swing's own double-click expand and collapse, so
		// mouseClicked below is the only place that toggles nodes.
		tree.setToggleClickCount(0);
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeCollapsed(TreeExpansionEvent arg0) {
			}

			public void treeExpanded(TreeExpansionEvent arg0) {
			}
		});

		// Any node that can be expanded must carry a TreeItem2 user object: before Swing shows the
		// children, each expansion casts the expanding node's object and calls its expand method
		// with the node and the tree. Another object type would throw ClassCastException here.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			
			public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {}

			
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
				Object[] path = event.getPath().getPath();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
				TreeItem2 inode = (TreeItem2) node.getUserObject();
				inode.expand(node, tree);
			}
		});

		tree.setCellRenderer(new TreeCellIconRenderer());

		// The popup trigger is tested in both mousePressed and mouseReleased because platforms
		// report it on different events. In both cases the node under the mouse is selected first,
		// and the menu appears only if selectTreeNode finds it again.
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath != null) {
						Object[] path = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
						int x = evt.getX();
						int y = evt.getY();
						if (selectTreeNode(node, selPath)) {
							showContextMenu(evt.getComponent(), x, y, node);
						}
					}
				}
			}

			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath != null) {
						Object[] path = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
						int x = evt.getX();
						int y = evt.getY();
						if (selectTreeNode(node, selPath)) {
							showContextMenu(evt.getComponent(), x, y, node);
						}
					}
				}
			}

			// A double click on a leaf selects it and shows its report with no report action. A
			// double click on any other node toggles it open or closed by hand, since the built-in
			// toggle is turned off.
			public void mouseClicked(MouseEvent evt) {
				if (!evt.isPopupTrigger()) {
					if (evt.getClickCount() == 2) {

						TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
						if (selPath != null) {
							Object[] path = selPath.getPath();
							DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];

							if (node.isLeaf()) {
								if (selectTreeNode(node, selPath)) {
									// selectedNode is checked again because selectTreeNode may
									// have swapped it for the node that now sits under the
									// re-expanded parent, and that node may no longer be a leaf.
									if (selectedNode.isLeaf()) {
										printReport(null, false);
									}
								}
							} else {
								if (tree.isCollapsed(selPath)) {
									tree.expandPath(selPath);
								} else {
									tree.collapsePath(selPath);
								}
							}
						}
					}
				}
			}
		});

	}

	/**
	 * Loads the data behind the selected node and passes it to the referee panel. Each supported
	 * node type sets a draw type on both the panel and MainFrame's draw checker, looks up the
	 * category and pool, and builds the report map through ReportGenerator. Only when reportAction
	 * is null or empty does the method go on to display the draws and choose a draw image; referee
	 * form actions stop after the map is built.
	 */
	private void printReport(String reportAction, boolean withRefereeDraw) {
		TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
		// Spezialfall für Übersichtsdaten, die von externer Komponente ausgegeben
		// werden.
		if (lastactioninode instanceof PrintNode) {
			// Overview print nodes go straight to the external print view and skip the referee
			// panel.
			DTMMain.startDTMShowPrint(new ArrayList<>(), true, null);
			return;
		}
		int pool = 0;
		HashMap<Integer, ArrayList<String>> map = null;
		// Runs for every node type that reaches this point, including types that the final else
		// branch then rejects.
		refereePanel.confirmSwitch(true);
		boolean finishedmatches = false;
		// Only the multi referee form asks the report builder for finished matches; every other
		// action, and null, leaves the flag false.
		if (reportAction != null && reportAction.equals("refereemode.form.multi")) {
			finishedmatches = true;
		}
		// For a draw group node the category is looked up by the node's own name, pool stays 0 for
		// the table type query, and the report is built from one-element category and settings
		// lists.
		if (lastactioninode instanceof WriteDrawGroupNode) {
			refereePanel.setDrawType(1);
			MainFrame.getInstance().startRefereeDrawChecker().setDrawType(1);
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			currentCategory = CategoryDao3.findByName(lastactioninode.getName());
			CompetitionSettings catev = CategoryDao2.loadCategory(currentCategory.getCategoryNumber());
			int tabletype = ResultQueries2.getIndividualTableType(currentCategory, EventData.getInstance().getNumber(), pool);
			refereePanel.setTableType(tabletype);
			ArrayList<CategoryInfo> catlist = new ArrayList<CategoryInfo>();
			catlist.add(currentCategory);
			ArrayList<CompetitionSettings> catlistevent = new ArrayList<CompetitionSettings>();
			catlistevent.add(catev);
			map = org.belrerio.set.matchlist.ReportGenerator.buildCategoryReports(catlist, catlistevent, reportAction, withRefereeDraw,
					finishedmatches, null);
		} else if (lastactioninode instanceof WriteDrawPoolNode) {
			refereePanel.setDrawType(1);
			MainFrame.getInstance().startRefereeDrawChecker().setDrawType(1);
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			currentCategory = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
			CompetitionSettings catev = CategoryDao2.loadCategory(currentCategory.getCategoryNumber());
			pool = Integer.parseInt(lastactioninode.getId());
			refereePanel.setPoolNr(pool);
			int tabletype = ResultQueries2.getIndividualTableType(currentCategory, EventData.getInstance().getNumber(), pool);
			refereePanel.setTableType(tabletype);
			map = org.belrerio.set.matchlist.ReportGenerator.buildCategoryReport(currentCategory, catev, Integer.parseInt(lastactioninode
					.getId()), reportAction, withRefereeDraw, finishedmatches, null);
		} else if (lastactioninode instanceof FinalistsNode) {
			refereePanel.setDrawType(2);
			MainFrame.getInstance().startRefereeDrawChecker().setDrawType(2);
			currentCategory = CategoryDao3.findByName(lastactioninode.getName());
			CompetitionSettings catev = CategoryDao2.loadCategory(currentCategory.getCategoryNumber());
			pool = 1;
			refereePanel.setPoolNr(pool);
			int tabletype = PoolResultQueries.getIndividualTabletype(currentCategory, EventData.getInstance().getNumber(), pool);
			refereePanel.setTableType(tabletype);
			map = org.belrerio.set.matchlist.ReportGenerator.buildSecondaryReport(currentCategory, catev, pool, reportAction, withRefereeDraw,
					finishedmatches, null);
		} else if (lastactioninode instanceof MatchesNode) {
			refereePanel.setDrawType(3);
			MainFrame.getInstance().startRefereeDrawChecker().setDrawType(3);
			long id = Long.parseLong(lastactioninode.getId());
			refereePanel.setRepechageId(id);
			int catid = ConsolationPoolDao.getCategoryNr(id);
			currentCategory = CategoryDao3.findByNumber(catid);
			pool = ConsolationPoolDao.getPoolNumber(id);
			refereePanel.setPoolNr(pool);
			CompetitionSettings catev = CategoryDao2.loadCategory(currentCategory.getCategoryNumber());
			map = org.belrerio.set.matchlist.ReportGenerator.buildEventReport(currentCategory, id, reportAction, withRefereeDraw, catev,
					finishedmatches, null);
		} else if (lastactioninode instanceof RepechageNode) {
			refereePanel.setDrawType(5);
			MainFrame.getInstance().startRefereeDrawChecker().setDrawType(5);
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			currentCategory = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
			CompetitionSettings catev = CategoryDao2.loadCategory(currentCategory.getCategoryNumber());
			pool = Integer.parseInt(lastactioninode.getId());
			refereePanel.setPoolNr(pool);
			refereePanel.setTableType(7);
			map = org.belrerio.set.matchlist.ReportGenerator.buildPoolReport(currentCategory, catev, pool, reportAction, withRefereeDraw,
					finishedmatches, null);
		} else if (lastactioninode instanceof DrawModeNode) {
			refereePanel.setDrawType(4);
			MainFrame.getInstance().startRefereeDrawChecker().setDrawType(4);
			currentCategory = CategoryDao3.findByName(lastactioninode.getName());
			CompetitionSettings catev = CategoryDao2.loadCategory(currentCategory.getCategoryNumber());
			pool = 1;
			refereePanel.setPoolNr(pool);
			int tabletype = DoubleEliminationDao.loadSingleTabletype(currentCategory, EventData.getInstance()
					.getNumber(), pool);
			refereePanel.setTableType(tabletype);
			map = org.belrerio.set.matchlist.ReportGenerator.buildDrawReport(currentCategory, reportAction, withRefereeDraw,
					finishedmatches, null, catev);
		} else {
			return;
		}

		refereePanel.setCurrentCategory(currentCategory);
		// Display only happens for plain loads (null or empty action); referee form actions end
		// after setCurrentCategory.
		if (reportAction == null || reportAction.equals("")) {
			try {
				MainFrame.getInstance().showInfoDialog("Loading", " Loading, please wait...").display();
				String url = "";
				// A null map skips displayDraws, and an exception thrown by displayDraws is
				// swallowed so that the draw image below is still chosen.
				if (map != null) {
					try {
						refereePanel.displayDraws(map);
					}

					catch (Exception bpe) {
					}
				}

				// The first call records the time and collects images. On later calls the stored
				// time is compared with a fresh timestamp; once it lies before now, the time is
				// reset and images are collected again. Otherwise the rows from the previous call
				// are reused.
				if (reportTime == null) {
					reportTime = new GregorianCalendar();
					reportTimeSet = true;
				} else {
					reportTimeSet = false;
				}
				if (!reportTimeSet) {
					GregorianCalendar actdate = new GregorianCalendar();
					actdate.add(Calendar.MINUTE, 0);

					if (reportTime.before(actdate)) {
						reportTime = new GregorianCalendar();
						reportTimeSet = true;
					}
				}
				// Repechage nodes collect pool images for this category and pool; every other type
				// collects record images for the category by name.
				if (reportTimeSet) {
					if (lastactioninode instanceof RepechageNode) {
						reportRows = org.belrerio.set.extension.pools.PoolImageCollector.collectPoolImagesForPool(
								currentCategory.getCategoryName(), pool);
					} else {
						reportRows = org.belrerio.set.extension.records.RecordImageCollector
								.collectRecordImages(currentCategory.getCategoryName());
					}

				}
				// url starts as an empty string and stays empty when no row matches the node type,
				// so showDrawImage receives "" in that case.
				if (reportRows != null) {
					if (lastactioninode instanceof WriteDrawPoolNode) {
						// Rows are taken as one per pool in pool order, so pool 3 reads row index
						// 2; with fewer rows than the pool number get throws, and the catch below
						// handles it.
						url = reportRows.get(refereePanel.getPoolNr() - 1).get(1);
					} else if (lastactioninode instanceof FinalistsNode) {
						// No break, so if several rows carry the pool winner heading, the last one
						// wins.
						for (int i = 0; i < reportRows.size(); i++) {
							if (reportRows.get(i).get(0).equals(Translator.translate("poolwinner.head"))) {
								url = reportRows.get(i).get(1);
							}
						}
					}
					else if (lastactioninode instanceof MatchesNode) {
						// A row matches when its heading is the repechage text and its third cell
						// contains the pool number as text; the last matching row wins.
						for (int i = 0; i < reportRows.size(); i++) {
							if (reportRows.get(i).get(0).equals(Translator.translate("draw.repecharge"))
									&& reportRows.get(i).get(2)
											.contains(refereePanel.getPoolNr() + "")) {
								url = reportRows.get(i).get(1);
							}
						}
					}
					else if (lastactioninode instanceof DrawModeNode) {
						// The heading to find is the same two-part translation that labels the
						// double elimination load menu item.
						for (int i = 0; i < reportRows.size(); i++) {
							if (reportRows.get(i).get(0).equals(
									Translator.translate("draw.mode.elemination.doulbe")
											+ Translator.translate("general.draw.mode.elimination"))) {
								url = reportRows.get(i).get(1);
							}
						}
					}
					else if (lastactioninode instanceof RepechageNode) {
						// Repechage rows already belong to a single pool, so the first row is used
						// when there is one.
						if (reportRows.size() > 0) {
							url = reportRows.get(0).get(1);
						}
					}
					refereePanel.showDrawImage(url);
				}

				// The loading dialog is hidden both here and in the catch, so an exception inside
				// the block still closes it.
				MainFrame.getInstance().showInfoDialog("Loading", " Loading, please wait...").conceal();
			} catch (Exception ex) {
				ex.printStackTrace();
				MainFrame.getInstance().showInfoDialog("Loading", " Loading, please wait...").conceal();
			}
		}

		return;
	}

	/**
	 * Moves the tree selection to the given node after refreshing its parent, and returns whether
	 * that node could be found again. The root and null are accepted at once and return true
	 * without changing selectedNode. Otherwise the parent is collapsed and expanded again, which
	 * runs its item's expand method through the will-expand listener, and the children are then
	 * searched for one with the same name as the clicked item.
	 */
	private boolean selectTreeNode(DefaultMutableTreeNode selnode, TreePath selpath) {
		boolean foundselnode = false;
		if (selnode != null && !selnode.isRoot()) {
			DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) selnode.getParent();
			// The parent is stored first, so when no child matches, the selection and selectedNode
			// stay on the parent and the method returns false.
			selectedNode = parentnode;
			selectedPath = selpath.getParentPath();
			// Reset des aktuellen Knotens
			tree.collapsePath(selpath.getParentPath());
			tree.expandPath(selpath.getParentPath());
			tree.setSelectionPath(selpath.getParentPath());
			try {
				TreeItem2 lastactioninode = (TreeItem2) (selnode.getUserObject());
				// The match is by name, not by node identity, so the selection lands on whichever
				// child the parent holds after re-expansion; the first child with that name wins.
				for (int i = 0; i < parentnode.getChildCount(); i++) {
					TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) parentnode.getChildAt(i))
							.getUserObject();
					if (childnode.getName().equals(lastactioninode.getName())) {
						DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) parentnode.getChildAt(i);
						TreePath newselpath = new TreePath(newselnode.getPath());
						tree.expandPath(newselpath);
						tree.setSelectionPath(newselpath);
						foundselnode = true;
						selectedNode = newselnode;
						selectedPath = newselpath;
						break;
					}
				}
			} catch (Exception ex) {
			}
		} else {
			foundselnode = true;
		}
		return foundselnode;
	}

	/**
	 * Builds the fixed top of the tree: a print node and a points node under the root, and five
	 * groups under the points node. Each group starts with one placeholder child.
	 */
	private void buildTree(DefaultMutableTreeNode rootnode) {
		DefaultMutableTreeNode treenode = null;
		DefaultMutableTreeNode treenodedummy = null;
		DefaultMutableTreeNode subtreenode = null;

		// The print node has no children, so it is a leaf, and a double click sends it to
		// printReport's print special case.
		treenode = new DefaultMutableTreeNode(new PrintNode());
		rootnode.add(treenode);

		treenode = new DefaultMutableTreeNode(new WriteDrawPointsNode());
		rootnode.add(treenode);

		// each group gets a placeholder child so that it can be expanded on demand
		subtreenode = new DefaultMutableTreeNode(new CompNumberNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		subtreenode = new DefaultMutableTreeNode(new WriteDrawMenuNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		subtreenode = new DefaultMutableTreeNode(new DrawListNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		subtreenode = new DefaultMutableTreeNode(new RepechageListNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		subtreenode = new DefaultMutableTreeNode(new DrawModesNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		// Opens the points node so its five groups are visible at start-up. This runs before
		// initTree registers the will-expand listener, so this first expansion does not call any
		// item's expand method.
		tree.expandPath(new TreePath(treenode.getPath()));

	}

	/**
	 * Shows the popup that belongs to the clicked node's item type, building it on first use. The
	 * checks use instanceof in a fixed order; item types not listed, such as the print, points and
	 * placeholder items, get no menu.
	 */
	private void showContextMenu(Component component, int x, int y, DefaultMutableTreeNode node) {
		if (node.getUserObject() instanceof EventNode) {
			if (rootPopup == null) {
				rootPopup = new EventPopupMenu2(this);
			}
			rootPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof WriteDrawMenuNode) {
			if (drawPopup == null) {
				drawPopup = new TreeActionsPopupMenu2(this);
			}
			drawPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof WriteDrawGroupNode) {
			if (categoryPopup == null) {
				categoryPopup = new RefereeModePopupMenu4(this);
			}
			categoryPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof DrawListNode) {
			if (matchPopup == null) {
				matchPopup = new TreeActionsPopupMenu(this);
			}
			matchPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof FinalistsNode) {
			if (poolPopup == null) {
				poolPopup = new RefereeModePopupMenu2(this);
			}
			poolPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof RepechageListNode) {
			if (statsPopup == null) {
				statsPopup = new BasicTreePopupMenu(this);
			}
			statsPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof MatchesNode) {
			if (repechargePopup == null) {
				repechargePopup = new RefereeModePopupMenu3(this);
			}
			repechargePopup.show(component, x, y);
		} else if (node.getUserObject() instanceof CompNumberNode) {
			if (drawsPopup == null) {
				drawsPopup = new BasicPopupMenu(this);
			}
			drawsPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof CategoryNode) {
			if (nominationPopup == null) {
				nominationPopup = new ExpandCollapsePopupMenu(this);
			}
			nominationPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof RepechageNode) {
			if (drawNodePopup == null) {
				drawNodePopup = new RefereeModePopupMenu(this);
			}
			drawNodePopup.show(component, x, y);
		} else if (node.getUserObject() instanceof WriteDrawPoolNode) {
			if (poolWinnerPopup == null) {
				poolWinnerPopup = new RefereeFormPopupMenu(this);
			}
			poolWinnerPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof DrawModesNode) {
			if (finalsPopup == null) {
				finalsPopup = new ActualizePopupMenu2(this);
			}
			finalsPopup.show(component, x, y);
		} else if (node.getUserObject() instanceof DrawModeNode) {
			if (doubleElimPopup == null) {
				doubleElimPopup = new DoubleEliminationLoadPopupMenu(this);
			}
			doubleElimPopup.show(component, x, y);
		}
	}

	/**
	 * Handles the commands that the popup menus send to this window. Commands are matched against
	 * translated text, so a menu must label its items with the same translation keys. Every if is
	 * evaluated in turn rather than as an else-if chain, and the commands that act on the tree
	 * selection also require selectedNode.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		if (cmd.equals(Translator.translate("main.menu.event.change"))) {
			onChangeEvent(evt);
		}
		// Refresh collapses and expands the selected path, which makes the node's item reload its
		// children, and then selects it again.
		if (cmd.equals(Translator.translate("system.actualize")) && selectedNode != null) {
			tree.collapsePath(selectedPath);
			tree.expandPath(selectedPath);
			tree.setSelectionPath(selectedPath);
		}

		// Print-as is handled only for the overview print node; every other selected type is
		// ignored here.
		if (cmd.equals(Translator.translate("save.as.print.as")) && selectedNode != null) {
			TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
			if (lastactioninode instanceof PrintNode) {
				try {
					DTMMain.startDTMShowPrint(new ArrayList<>(), false, null);
				} catch (NumberFormatException nfe) {
				}
			}
		}
		if (cmd.equals(Translator.translate("general.expandall"))) {
			tree.expandAll();
		}
		if (cmd.equals(Translator.translate("general.collapseall"))) {
			tree.collapseAll();
		}
		// Referee Form
		if (cmd.equals(Translator.translate("refereemode.form.single.kata")) && selectedNode != null) {
			TreeItem2 iNode = (TreeItem2) selectedNode.getUserObject();
			printReport("refereemode.form.single.kata", true);
		}
		// Referee Form
		if (cmd.equals(Translator.translate("refereemode.form.single.kumite")) && selectedNode != null) {
			TreeItem2 iNode = (TreeItem2) selectedNode.getUserObject();
			printReport("refereemode.form.single.kumite", true);
		}
		// Referee Form
		if (cmd.equals(Translator.translate("refereemode.form.single.kata.all")) && selectedNode != null) {
			TreeItem2 iNode = (TreeItem2) selectedNode.getUserObject();
			printReport("refereemode.form.single.kata.all", true);
		}
		// Referee Form
		if (cmd.equals(Translator.translate("refereemode.form.single.kumite.all")) && selectedNode != null) {
			TreeItem2 iNode = (TreeItem2) selectedNode.getUserObject();
			printReport("refereemode.form.single.kumite.all", true);
		}
		if (cmd.equals(Translator.translate("refereemode.form.multi")) && selectedNode != null) {
			TreeItem2 iNode = (TreeItem2) selectedNode.getUserObject();
			printReport("refereemode.form.multi", true);
		}
		// All load commands share one path: printReport with no action, which chooses the report
		// from the selected node's type.
		if ((cmd.equals(Translator.translate("load.draw.write"))
				|| cmd.equals(Translator.translate("load.poolwinner.text"))
				|| cmd.equals(Translator.translate("load.doubleelimination.text"))
				|| cmd.equals(Translator.translate("load.rep.text")) || cmd
				.equals(Translator.translate("load.pointtable")))
				&& selectedNode != null) {
			printReport(null, false);
		}

	}

	/**
	 * Lays out the window: the title, the left tree panel inside a titled panel with a memory
	 * footer, a welcome tab with login, chat and system links, the referee and tool tabs, a split
	 * pane joining left and right, the status bar, and finally the menu bar. It needs the
	 * components created by buildMenuBar, initTree and initStatusBar.
	 */
	private void initLayout() {
		redo();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		setFont(new java.awt.Font("Century Gothic", 0, 10));

		leftPanel.setMaximumSize(new Dimension(300, 700));
		leftPanel.setMinimumSize(new Dimension(100, 500));
		leftPanel.setPreferredSize(new java.awt.Dimension(300, 700));
		leftPanel.setLayout(new GridLayout(1, 1));
		// The colour of this link comes from the info label's foreground, and every later link
		// copies its unclicked colour for both states, so all links keep one colour whether
		// clicked or not.
		JXHyperlink jbNennEinz = new JXHyperlink();
		jbNennEinz.setOverrulesActionOnClick(true);
		jbNennEinz.setUnclickedColor(infoLabel.getForeground());
		jbNennEinz.setClickedColor(jbNennEinz.getUnclickedColor());
		jbNennEinz.setIcon(new ImageIcon("images/PlainPeople.gif"));
		jbNennEinz.setText(Translator.translate("main.nominations.ind"));
		jbNennEinz.setToolTipText(Translator.translate("main.nominations.ind"));
		jbNennEinz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onNominations(evt);
			}
		});

		treePanel.setLayout(new GridLayout(1, 1));
		treePanel.add(treeScroll);
		// The title ends with the sport name found at MainFrame's selected sport index in the
		// sport name table.
		titledPanel = new JXTitledPanel("SET - Contoso Tournament Suite - "
				+ AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
		titledPanel.setBorder(new DropShadowBorder());
		titledPanel.setPaintBorderInsets(true);
		titledPanel.add(treePanel);
		addFooter();
		titledPanel.add(treePanel);
		// The HTML summary lists user, event, date, the database line for the local, online or
		// integrated mode, and a stage mode line; it serves as the titled panel's tooltip and as
		// the login label's text and tooltip.
		String text = "<html>";
		text += "USER: " + userName + "<br>";
		text += Translator.translate("system.event.cap") + ":   " + eventName + "<br>";
		text += Translator.translate("system.date.cap") + ":   " + eventDate;
		if(MainFrame.getInstance().getDbMode().equals("local")) {
			text += "<br>" + Translator.translate("db.connection.db") + ":   " + AppSettings.getDbName();
		}
		if(MainFrame.getInstance().getDbMode().equals("online")) {
			text += "<br>" + Translator.translate("db.connection.db") + ":   online";
		}
		if(MainFrame.getInstance().getDbMode().equals("integrated")) {
			text += "<br>" + Translator.translate("db.connection.db") + ":   integrated";
		}
		text += "<br>" + Translator.translate("stagemode");
		text += "</html>";
		titledPanel.setToolTipText(text);
		// Container.add returns the component it was given, so titledPanel itself is what goes
		// into leftPanel, and the new JPanel is not kept.
		leftPanel.add(new JPanel().add(titledPanel));
		// An AWT component can have only one parent, so adding leftPanel to the split pane further
		// down takes it out of the WEST position again.
		getContentPane().add(leftPanel, BorderLayout.WEST);
		contentPanel.setLayout(new BorderLayout());
		contentPanel.setMaximumSize(new Dimension(700, 700));
		contentPanel.setMinimumSize(new Dimension(300, 300));
		contentPanel.setPreferredSize(new java.awt.Dimension(700, 700));

		// The welcome tab has two rows: the info pane on top and, below, two scrollable task pane
		// columns for login and chat, and for system actions.
		welcomePanel.setLayout(new GridLayout(2, 1));
		welcomePanel.add(new JScrollPane(org.belrerio.set.infopane.InfoPaneFactory.createMainPane()));
		JXTaskPaneContainer taskPCEdit = new JXTaskPaneContainer();
		taskPCEdit.setOpaque(true);
		JXTaskPaneContainer taskPCEdit_2 = new JXTaskPaneContainer();
		taskPCEdit_2.setOpaque(true);
		JXTaskPane tplogininfo = new JXTaskPane();
		tplogininfo.setTitle("Login");
		tplogininfo.setSpecial(false);
		tplogininfo.setCollapsed(false);
		loginPanel.setLayout(new GridLayout(1, 1));
		infoLabel.setText(text);
		infoLabel.setToolTipText(text);
		loginPanel.add(infoLabel);
		tplogininfo.add(loginPanel);
		taskPCEdit.add(tplogininfo);
		//SET-Chat
		JXTaskPane tpchat = new JXTaskPane();
		tpchat.setTitle("SET Chat");
		tpchat.setSpecial(false);
		tpchat.setCollapsed(false);
		JXHyperlink bchatconfig = new JXHyperlink();
		bchatconfig.setOverrulesActionOnClick(true);
		bchatconfig.setUnclickedColor(jbNennEinz.getUnclickedColor());
		bchatconfig.setClickedColor(jbNennEinz.getUnclickedColor());
		bchatconfig.setIcon(new ImageIcon("images/Sknife.gif"));
		bchatconfig.setText(Translator.translate("system.settings"));
		bchatconfig.setToolTipText(Translator.translate("system.settings"));
		bchatconfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new ConnectDialog();
			}
		});
		JXHyperlink bchatclient = new JXHyperlink();
		bchatclient.setOverrulesActionOnClick(true);
		bchatclient.setUnclickedColor(jbNennEinz.getUnclickedColor());
		bchatclient.setClickedColor(jbNennEinz.getUnclickedColor());
		bchatclient.setIcon(new ImageIcon("images/user_comment.png"));
		bchatclient.setText(Translator.translate("chat.client.start"));
		bchatclient.setToolTipText(Translator.translate("chat.client.start"));
		bchatclient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// When the live sync window is already running it is shown again, restored from
				// state 1 (Frame.ICONIFIED) to 0 (Frame.NORMAL), and brought to the front;
				// otherwise MainFrame starts it.
				if (MainFrame.getInstance().isLiveSyncTaskSmRunning()) {
					if (!MainFrame.getInstance().getLiveSyncTaskSm().isVisible())
						MainFrame.getInstance().getLiveSyncTaskSm().setVisible(true);
					if (MainFrame.getInstance().getLiveSyncTaskSm().getExtendedState() == 1)
						MainFrame.getInstance().getLiveSyncTaskSm().setExtendedState(0);
					MainFrame.getInstance().getLiveSyncTaskSm().toFront();
					MainFrame.getInstance().getLiveSyncTaskSm().requestFocus();
				} else {
					MainFrame.getInstance().startLiveSyncTaskSm();
				}
			}
		});
		// Both chat links are disabled in integrated database mode.
		if(MainFrame.getInstance().getDbMode().equals("integrated")) {
			bchatconfig.setEnabled(false);
			bchatclient.setEnabled(false);
		}
		tpchat.add(bchatconfig);
		tpchat.add(bchatclient);
		taskPCEdit.add(tpchat);
		JXTaskPane tpsystem = new JXTaskPane();
		tpsystem.setTitle(Translator.translate("system.system"));
		tpsystem.setSpecial(false);
		tpsystem.setCollapsed(false);
		JXHyperlink jbAkutalisieren = new JXHyperlink();
		jbAkutalisieren.setOverrulesActionOnClick(true);
		jbAkutalisieren.setUnclickedColor(jbNennEinz.getUnclickedColor());
		jbAkutalisieren.setClickedColor(jbNennEinz.getUnclickedColor());
		jbAkutalisieren.setIcon(new ImageIcon("images/Re1.gif"));
		jbAkutalisieren.setText(Translator.translate("system.actualize"));
		jbAkutalisieren.setToolTipText(Translator.translate("system.actualize"));
		// Refresh builds a new window for the same user and event and disposes this one.
		jbAkutalisieren.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				reopen();
			}
		});
		JXHyperlink jbVerWechseln = new JXHyperlink();
		jbVerWechseln.setOverrulesActionOnClick(true);
		jbVerWechseln.setUnclickedColor(jbNennEinz.getUnclickedColor());
		jbVerWechseln.setClickedColor(jbNennEinz.getUnclickedColor());
		jbVerWechseln.setIcon(new ImageIcon("images/Cardfile.gif"));
		jbVerWechseln.setText(Translator.translate("main.menu.event.change"));
		jbVerWechseln.setToolTipText(Translator.translate("main.menu.event.change"));
		jbVerWechseln.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onChangeEvent(evt);
			}
		});
		JXHyperlink jbAbmelden = new JXHyperlink();
		jbAbmelden.setOverrulesActionOnClick(true);
		jbAbmelden.setUnclickedColor(jbNennEinz.getUnclickedColor());
		jbAbmelden.setClickedColor(jbNennEinz.getUnclickedColor());
		jbAbmelden.setIcon(new ImageIcon("images/Handle1shake.gif"));
		jbAbmelden.setText(Translator.translate("system.logout"));
		jbAbmelden.setToolTipText(Translator.translate("system.logout"));
		jbAbmelden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onLogout(evt);
			}
		});
		JXHyperlink jbBeenden = new JXHyperlink();
		jbBeenden.setOverrulesActionOnClick(true);
		jbBeenden.setUnclickedColor(jbNennEinz.getUnclickedColor());
		jbBeenden.setClickedColor(jbNennEinz.getUnclickedColor());
		jbBeenden.setIcon(new ImageIcon("images/Door2.gif"));
		jbBeenden.setText(Translator.translate("system.close"));
		jbBeenden.setToolTipText(Translator.translate("system.close"));
		jbBeenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onClose(evt);
			}
		});
		tpsystem.add(jbAkutalisieren);
		tpsystem.add(jbVerWechseln);
		tpsystem.add(jbAbmelden);
		tpsystem.add(jbBeenden);
		taskPCEdit_2.add(tpsystem);
		JPanel jPanel11_2 = new JPanel();
		jPanel11_2.setLayout(new GridLayout(1, 2));
		jPanel11_2.add(new JScrollPane(taskPCEdit));
		jPanel11_2.add(new JScrollPane(taskPCEdit_2));
		welcomePanel.add(jPanel11_2);

		// Tabs are added in display order, starting with the welcome tab, whose icon comes from
		// the selected sport's image path.
		TabUtils.addTab(tabbedPane,
				"Welcome",
				new ImageIcon(AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]),
				welcomePanel);

		// Referee Mode Assignment
		TabUtils.addTab(tabbedPane, Translator.translate("extension.refereedraw.assignment.title"), new ImageIcon(
				"images/referee_add.gif"),
				new org.belrerio.set.monitor.RefereeAssignmentPanel());

		// Referee Mode Live-Ticker
		TabUtils.addTab(tabbedPane, Translator.translate("extension.refereedraw.title"), new ImageIcon(
				"images/chart18.gif"),

		refereePanel = new RefereeDrawPanel(this));

		// refereePanel is assigned inside the addTab call above, so it exists before the draw
		// view, monitor and settings panels receive it. printReport calls it, so no report can be
		// shown before initLayout has finished.
		DrawViewPanel imgPanel = new DrawViewPanel(refereePanel);

		TabUtils.addTab(tabbedPane, Translator.translate("refereemode.draw.title.view"), new ImageIcon(
				"images/draw_record.png"), imgPanel);

		RefereeMonitorPanel monitorViewPanel = new RefereeMonitorPanel(
				refereePanel);

		TabUtils.addTab(tabbedPane, Translator.translate("refereemode.draw.title.monitor"),
				new ImageIcon("images/monitor.png"), monitorViewPanel);

		RefereeSettingsPanel settingsPanel = new RefereeSettingsPanel(refereePanel);

		TabUtils.addTab(tabbedPane, Translator.translate("system.settings"),
				new ImageIcon("images/gifcon2.gif"), settingsPanel);

		TabUtils.addTab(tabbedPane, Translator.translate("main.results.tab"),
				new ImageIcon("images/table.gif"), new org.belrerio.set.dtm.ui.ResultsMenuPanel());

		TabUtils.addTab(tabbedPane, Translator.translate("main.menu.tools"), new ImageIcon(
				"images/Sknife.gif"), new org.belrerio.set.dtm.ui.ToolsPanel());

		TabUtils.addTab(tabbedPane, Translator.translate("main.notes"), new ImageIcon(
				"images/page_edit.png"), new org.belrerio.set.dtm.ui.NotesPanel());

		TabUtils.addTab(tabbedPane, "Message Console", new ImageIcon(
				"images/bg_black.png"), new org.belrerio.set.dtm.ui.LogPanel());
		
		TabUtils.addTab(tabbedPane, "Data services", new ImageIcon(
				"images/webservice16.png"), new org.belrerio.set.dtm.ui.WebServicesPanel());

		contentPanel.add(tabbedPane, BorderLayout.CENTER);
		// The divider starts at 300 pixels, matching leftPanel's preferred width.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, contentPanel);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(300);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		// The menu bar is attached last, after buildMenuBar has filled it.
		setJMenuBar(menuBar);
	}

	@Override
	public void redo() {
		setTitle(AboutDialog.copyrightText() + " " + Translator.translate("system.licence") + ": "
				+ LicenseUtils.getLicenseHolder());
	}

	/**
	 * Builds the menu bar and also creates the panels, tabbed pane and info label that initLayout
	 * fills later. toundo receives the settings frame and language callbacks, and frame is handed
	 * to the lock screen; the constructor passes this window for both.
	 */
	private void buildMenuBar(Undoable toundo, JFrame frame) {
		menuBar = new JMenuBar();

		fileMenu = new JMenu();
		loadMenu = new JMenu();
		formsItem = new JMenuItem();
		fileSeparator = new JSeparator();
		changeEventItem = new JMenuItem();
		logoutItem = new JMenuItem();
		closeItem = new JMenuItem();

		editMenu = new JMenu();
		actualizeItem = new JMenuItem();
		changelogItem = new JMenuItem();

		toolsMenu = new JMenu();
		calculatorItem = new JMenuItem();
		aboutItem = new JMenuItem();
		viewMenu = new JMenu();

		leftPanel = new JPanel();
		loginPanel = new JPanel();
		infoLabel = new JLabel();
		treePanel = new JPanel();
		contentPanel = new JPanel();
		tabbedPane = new JTabbedPane();

		welcomePanel = new JPanel();

		fileMenu.setText(Translator.translate("main.menu.file"));
		fileMenu.setToolTipText(Translator.translate("main.menu.file"));
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		fileMenu.setMnemonic(KeyEvent.VK_D);

		fileMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onNoop(evt);
			}
		});
		loadMenu.setText(Translator.translate("main.menu.load"));
		loadMenu.setIcon(new ImageIcon("images/open.gif"));

		loadMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onIgnored(evt);
			}
		});

		JMenuItem miMitschrift = new JMenuItem();
		miMitschrift.setText(Translator.translate("main.menu.writedraw"));
		miMitschrift.setIcon(new ImageIcon("images/open.gif"));
		miMitschrift.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Each load entry opens the category selector with its own mode number; the
				// numbers are passed on unchanged.
				new org.belrerio.set.draw.select.CategorySelectFrame(1);
			}
		});

		JMenuItem miTrostrunde = new JMenuItem();
		miTrostrunde.setText(Translator.translate("draw.repecharge"));
		miTrostrunde.setIcon(new ImageIcon("images/open.gif"));
		miTrostrunde.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.draw.select.CategorySelectFrame(13);
			}
		});

		JMenuItem miPoolsieger = new JMenuItem();
		miPoolsieger.setText(Translator.translate("poolwinner.head"));
		miPoolsieger.setIcon(new ImageIcon("images/open.gif"));
		miPoolsieger.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.draw.select.CategorySelectFrame(16);
			}
		});

		JMenuItem miPunkte = new JMenuItem();
		miPunkte.setText(Translator.translate("draw.pointtalbe"));
		miPunkte.setIcon(new ImageIcon("images/open.gif"));
		miPunkte.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.draw.select.CategorySelectFrame(31);
			}
		});

		JMenuItem miDoubleElimiantion = new JMenuItem();
		miDoubleElimiantion.setText(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination"));
		miDoubleElimiantion.setIcon(new ImageIcon("images/open.gif"));
		miDoubleElimiantion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.draw.select.CategorySelectFrame(45);
			}
		});

		loadMenu.add(miMitschrift);
		loadMenu.addSeparator();
		loadMenu.add(miPoolsieger);
		loadMenu.addSeparator();
		loadMenu.add(miTrostrunde);
		loadMenu.addSeparator();
		loadMenu.add(miPunkte);
		loadMenu.addSeparator();
		loadMenu.add(miDoubleElimiantion);
		fileMenu.add(loadMenu);
		// getMenuShortcutKeyMaskEx gives the platform's menu modifier, Ctrl on most systems and
		// Command on macOS, so each accelerator follows the platform.
		formsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		formsItem.setText(Translator.translate("main.menu.forms"));
		formsItem.setIcon(new ImageIcon("images/formulare.gif"));
		formsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onForms(evt);
			}
		});
		fileMenu.add(formsItem);
		fileMenu.add(fileSeparator);
		changeEventItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		changeEventItem.setText(Translator.translate("main.menu.event.change"));
		changeEventItem.setIcon(new ImageIcon("images/Cardfile.gif"));
		changeEventItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onChangeEvent(evt);
			}
		});
		fileMenu.add(changeEventItem);
		logoutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		logoutItem.setText(Translator.translate("system.logout"));
		logoutItem.setIcon(new ImageIcon("images/Handle1shake.gif"));
		logoutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onLogout(evt);
			}
		});
		fileMenu.add(logoutItem);
		closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		closeItem.setText(Translator.translate("system.close"));
		closeItem.setIcon(new ImageIcon("images/Door2.gif"));
		closeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onExit(evt);
			}
		});
		fileMenu.add(closeItem);
		menuBar.add(fileMenu);
		editMenu.setText(Translator.translate("main.menu.edit"));
		editMenu.setMnemonic(KeyEvent.VK_B);
		editMenu.setIcon(new ImageIcon("images/Write1b.gif"));
		actualizeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		actualizeItem.setText(Translator.translate("system.actualize"));
		actualizeItem.setIcon(new ImageIcon("images/Re1.gif"));
		// Refresh goes through undo, which replaces this window with a fresh instance.
		actualizeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				undo();
			}
		});
		editMenu.add(actualizeItem);
		menuBar.add(editMenu);
		
		JMenu jMenu3 = new JMenu();
		jMenu3.setText(Translator.translate("system.settings"));
		jMenu3.setMnemonic(KeyEvent.VK_E);
		jMenu3.setIcon(new ImageIcon("images/gifcon.gif"));

		JMenuItem misettings = new JMenuItem();
		misettings.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		misettings.setText(Translator.translate("system.settings"));
		misettings.setIcon(new ImageIcon("images/gifcon.gif"));
		misettings.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The settings frame receives toundo and can call back into this window through
				// it.
				new org.belrerio.set.settings.SettingsFrame(toundo)
						.setVisible(true);
			}
		});
		jMenu3.add(misettings);
		jMenu3.addSeparator();

		JMenu mlang = new JMenu(Translator.translate("db.connection.language"));
		// LANGUAGE_FLAG_PATHS is read with the same index as LANGUAGE_NAMES, so it needs at least
		// as many entries or the loop throws. The languageItem field is overwritten on each pass
		// and ends up holding the last item.
		for (int i = 0; i < AppConstants.LANGUAGE_NAMES.length; i++) {
			languageItem = new JMenuItem(AppConstants.LANGUAGE_NAMES[i]);
			languageItem.setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));
			languageItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// A JMenuItem's action command defaults to its text, so the trimmed language
					// name is what MainFrame and the settings receive.
					String strlang = evt.getActionCommand().trim();
					MainFrame.getInstance().setLanguage(strlang);
					AppSettings.setLanguage(strlang);
					AppSettings.saveSettings();
					// The language is saved before the window is rebuilt through undo, so the new
					// window's translated texts use the new language.
					toundo.undo();
				}
			});
			mlang.add(languageItem);
		}
		jMenu3.add(mlang);
		menuBar.add(jMenu3);
		toolsMenu.setText(Translator.translate("main.menu.tools"));
		toolsMenu.setMnemonic(KeyEvent.VK_X);
		toolsMenu.setIcon(new ImageIcon("images/Sknife.gif"));
		calculatorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		calculatorItem.setText(Translator.translate("main.menu.tools.calculator"));
		calculatorItem.setIcon(new ImageIcon("images/Calc.gif"));
		calculatorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onCalculator(evt);
			}
		});
		toolsMenu.add(calculatorItem);

		JMenuItem miPDF = new JMenuItem();
		miPDF.setText(Translator.translate("main.menu.tools.pdfreader"));
		miPDF.setIcon(new ImageIcon("images/pdf.gif"));
		miPDF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.pdf.PdfViewerWindow(null);
			}
		});

		JMenuItem miPDFCompress = new JMenuItem();
		miPDFCompress.setText(Translator.translate("Compress PDF"));
		miPDFCompress.setIcon(new ImageIcon("images/pdf.gif"));
		miPDFCompress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ShrinkPDF shrinker = new ShrinkPDF();
				shrinker.shrink();
			}
		}
);

		JMenuItem miZip = new JMenuItem();
		miZip.setIcon(new ImageIcon("images/compress.png"));
		miZip.setText(Translator.translate("zip.zip.title"));
		miZip.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				org.belrerio.set.utils.zip.ZipArchiver.zipChosenFile();
			}
		});

		JMenuItem miUnzip = new JMenuItem();
		miUnzip.setIcon(new ImageIcon("images/decompress.png"));
		miUnzip.setText(Translator.translate("zip.unzip.title"));
		miUnzip.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.utils.zip.UnzipAction();
			}
		});

		toolsMenu.add(miPDF);
		toolsMenu.add(miPDFCompress);
		toolsMenu.addSeparator();
		toolsMenu.add(miZip);
		toolsMenu.add(miUnzip);
		toolsMenu.addSeparator();

		// Nextfight-Panel
		JMenuItem minextf = new JMenuItem();
		minextf.setText(Translator.translate("select.window.title.menu.nextfight"));
		minextf.setIcon(new ImageIcon("images/nextfight.gif"));
		minextf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.registration.FightSelectWindow(1);
			}
		});
		toolsMenu.add(minextf);
		toolsMenu.addSeparator();

		// Punkt-Wandtafeln
		JMenuItem miPPs = new JMenuItem();
		miPPs.setText(Translator.translate("select.window.title.menu.pointpanel"));
		miPPs.setIcon(new ImageIcon("images/clock.png"));
		miPPs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.registration.FightSelectWindow(2);
			}
		});
		toolsMenu.add(miPPs);

		menuBar.add(toolsMenu);

		JMenu menuQrcode = new JMenu();
		menuQrcode.setText("QRCode Reader");
		menuQrcode.setToolTipText("QRCode Reader");
		menuQrcode.setIcon(new ImageIcon("images/qrcode.jpg"));
		JMenuItem menuqrreader = new JMenuItem();
		menuqrreader.setText("QRCode Reader");
		menuqrreader.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The QR code reader runs on its own named thread rather than on the event
				// dispatch thread that handles this click.
				Thread threadqr = new Thread(new org.belrerio.set.webcam.QrCodeReaderFrame(), "QRCode Reader");
				threadqr.start();
			}
		});
		menuQrcode.add(menuqrreader);
		menuBar.add(menuQrcode);
		
		viewMenu.setText(Translator.translate("main.menu.view"));
		viewMenu.setMnemonic(KeyEvent.VK_A);
		viewMenu.setIcon(new ImageIcon("images/Prgmgr.gif"));

		try {
			// Adds one item per installed look and feel, with its name as both text and action
			// command; an exception stops the loop and leaves only the items added so far.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
			{
				JMenuItem mLAF = new JMenuItem();
				mLAF.setText(info.getName());
				mLAF.setActionCommand(info.getName());
				mLAF.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						changeLookAndFeel(evt.getActionCommand());
					}
				});
				viewMenu.add(mLAF);
			}
		} catch (Exception ex) {
		}
		viewMenu.addSeparator();
		darkModeItem = new JCheckBoxMenuItem();
		darkModeItem.setText("Nimbus Dark Mode");
		// The stored dark mode setting is the string "true" or "false", and only "true" ticks the
		// box.
		if(AppSettings.getSetNimbusDark().equals("true")) darkModeItem.setSelected(true);
		darkModeItem.setActionCommand("Nimbus Dark Mode");
		darkModeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The checkbox state is saved as a string, and Nimbus is then applied again, which
				// reopens the window.
				if(darkModeItem.isSelected()) AppSettings.setSetNimbusDark("true");
				else AppSettings.setSetNimbusDark("false");
				AppSettings.saveSettings();
				changeLookAndFeel("Nimbus");
			}
		});
		viewMenu.add(darkModeItem);
		viewMenu.addSeparator();
		JMenuItem mFlatLightLaf = new JMenuItem();
		mFlatLightLaf.setText("FlatLightLaf");
		mFlatLightLaf.setActionCommand("FlatLightLaf");
		mFlatLightLaf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeLookAndFeel("FlatLightLaf");
			}
		});
		viewMenu.add(mFlatLightLaf);
		JMenuItem mFlatDarkLaf = new JMenuItem();
		mFlatDarkLaf.setText("FlatDarkLaf");
		mFlatDarkLaf.setActionCommand("FlatDarkLaf");
		mFlatDarkLaf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeLookAndFeel("FlatDarkLaf");
			}
		});
		viewMenu.add(mFlatDarkLaf);
		JMenuItem mFlatIntelliJLaf = new JMenuItem();
		mFlatIntelliJLaf.setText("FlatIntelliJLaf");
		mFlatIntelliJLaf.setActionCommand("FlatIntelliJLaf");
		mFlatIntelliJLaf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeLookAndFeel("FlatIntelliJLaf");
			}
		});
		viewMenu.add(mFlatIntelliJLaf);
		JMenuItem mFlatDarculaLaf = new JMenuItem();
		mFlatDarculaLaf.setText("FlatDarculaLaf");
		mFlatDarculaLaf.setActionCommand("FlatDarculaLaf");
		mFlatDarculaLaf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeLookAndFeel("FlatDarculaLaf");
			}
		});
		viewMenu.add(mFlatDarculaLaf);
		JMenuItem mFlatCarbonIntelliJLaf = new JMenuItem();
		mFlatCarbonIntelliJLaf.setText("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.setActionCommand("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeLookAndFeel("FlatCarbonIntelliJLaf");
			}
		});
		viewMenu.add(mFlatCarbonIntelliJLaf);
		JMenuItem mFlatCobalt2Laf = new JMenuItem();
		mFlatCobalt2Laf.setText("FlatCobalt2Laf");
		mFlatCobalt2Laf.setActionCommand("FlatCobalt2Laf");
		mFlatCobalt2Laf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeLookAndFeel("FlatCobalt2Laf");
			}
		});
		viewMenu.add(mFlatCobalt2Laf);
		
		menuBar.add(viewMenu);
		
		JMenu menuDoku = new JMenu();
		menuDoku.setText(Translator.translate("main.menu.help"));
		menuDoku.setToolTipText(Translator.translate("main.menu.view"));
		menuDoku.setIcon(new ImageIcon("images/doku.gif"));
		menuDoku.setMnemonic(KeyEvent.VK_H);
		HyperlinkLabel docs = new HyperlinkLabel("Documentation", "http://docs.example");
		docs.setIcon(new ImageIcon(
				"images/doku2.gif"));
		menuDoku.add(docs);
		menuDoku.addSeparator();
		aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMaskEx()));
		aboutItem.setText(Translator.translate("main.menu.help.about"));
		aboutItem.setText("About "+MainFrame.getInstance().getAppShortName());
		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new AboutDialog();
			}
		});
		changelogItem.setText(Translator.translate("main.menu.help.changelog"));
		changelogItem.setIcon(new ImageIcon("images/changelog.gif"));
		changelogItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.update.ChangelogFrame();
			}
		});
		menuDoku.add(changelogItem);
		menuDoku.add(aboutItem);
		menuBar.add(menuDoku);
		// The lock button opens the logon frame for this window without closing it.
		JButton block = new JButton("Lock Application");
		block.setIcon(new ImageIcon("images/lock.png"));
		block.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new LogonFrame(frame);
			}
		});
		menuBar.add(block);
	}

	private void onIgnored(ActionEvent evt) {
		return;
	}

	/**
	 * Saves the chosen look and feel name, applies the configured look and feel, and reopens the
	 * window so every component is built again under it; any failure is printed to standard error
	 * and this window stays as it is.
	 */
	private void changeLookAndFeel(String uiakt) {
		try {
			AppSettings.setLookAndFeel(uiakt);
			AppSettings.saveSettings();
			org.belrerio.set.utils.LookAndFeelManager.applyConfiguredLookAndFeel(this);

			reopen();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}

	/**
	 * Exit from the menu asks for confirmation with this window as parent, while the title-bar
	 * close passes null.
	 */
	private void onExit(ActionEvent evt) {
		org.belrerio.set.utils.dialog.ExitDialog.confirmExit(this);
	}

	private void onLogout(ActionEvent evt) {
		// Logout is allowed only when the event has no open draws and MainFrame's result window
		// state is 0 or less; otherwise an error message is shown and this window stays open.
		if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
			new org.belrerio.set.login.LoginFrame(2);
			setVisible(false);
			dispose();
		} else {
			new org.belrerio.set.utils.dialog.MessageDialog(Translator.translate("error.open.draws"));
		}
	}

	private void onChangeEvent(ActionEvent evt) {

		if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
			// Changing event is guarded like logout and opens the event selector with the current
			// user's name and id before this window is disposed.
			new org.belrerio.set.event.select.EventSelectFrame(this.userName, this.userId);
			setVisible(false);
			dispose();
		} else {
			new org.belrerio.set.utils.dialog.MessageDialog(Translator.translate("error.open.draws"));
		}
	}

	private void onForms(ActionEvent evt) {
		new org.belrerio.set.forms.DrawSetupFrame(eventTitle);
	}

	private void onNominations(ActionEvent evt) {
		new org.belrerio.set.registration.IndividualNominationFrame(0);
	}

	/**
	 * Builds and shows the replacement window before hiding and disposing this one, so the
	 * application always has a window on screen.
	 */
	private void reopen() {
		new MainWindow(this.userName, this.userId, eventTitle, this.eventDate).setVisible(true);
		setVisible(false);
		dispose();
	}

	private void onClose(ActionEvent evt) {
		org.belrerio.set.utils.dialog.ExitDialog.confirmExit(this);
	}

	private void onCalculator(ActionEvent evt) {
		new org.belrerio.set.utils.calculator.CalculatorFrame();
	}

	/**
	 * Implements the interface's undo by replacing this window with a new one for the same user,
	 * title and date; unlike reopen, any exception is swallowed and this window stays open.
	 */
	@Override
	public void undo() {
		try {
			new MainWindow(this.userName, this.userId, eventTitle, this.eventDate).setVisible(true);
			setVisible(false);
			dispose();
		} catch (Exception ex) {
		}
	}

	private void onNoop(ActionEvent evt) {
		return;
	}

	/**
	 * Only event id 1 is handled, and it puts the entry text into the status label; every other id
	 * is ignored.
	 */
	@Override
	public void addEntry(int eventID, String entry) {
		switch (eventID) {
		case 1:
			statusLabel.setText(entry);
			break;
		}

	}

	/**
	 * Registers this window under key 29 in MainFrame's listeners instead of clearing anything;
	 * the constructor calls it after the status bar exists.
	 */
	@Override
	public void clearEntries() {
		MainFrame.getInstance().getListeners().put(29, this);
	}

	/**
	 * titledPanel must already exist, so this can only be called after initLayout has created it.
	 */
	public void addFooter() {
		titledPanel.add(new org.belrerio.set.tools.monitor.ui.MemoryMonitorPanel(), BorderLayout.SOUTH);
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(JTabbedPane jTabbedPane1) {
		this.tabbedPane = jTabbedPane1;
	}

	/**
	 * Returns null until initLayout has created the referee panel.
	 */
	public RefereeDrawPanel getRefereePanel() {
		return refereePanel;
	}	
}
