/*
 * Shows the current event as a lazily loaded tree, opens a context menu that depends on the type
 * of the right-clicked node, and runs the matching dialog, report or draw action. Top-level nodes
 * are built once with a PlaceholderNode child. The TreeItem2 behind each node fills in its
 * children when the will-expand listener calls its expand method. Every mouse path goes through
 * selectNode first, which reloads the parent and re-finds the clicked node by name. It stores the
 * result in selectedNode and selectedPath, which activateNode and actionPerformed then read. Menu
 * commands come back to actionPerformed and are matched against translated text.
 */
package org.belrerio.set.dtm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.popup.DoubleEliminationGenerationPopupMenu;
import org.belrerio.set.popup.DrawTreePopupMenu;
import org.belrerio.set.popup.EventPopupMenu2;
import org.belrerio.set.popup.LoadMatchlistPopupMenu;
import org.belrerio.set.popup.LoadPointTablePopupMenu;
import org.belrerio.set.popup.MatchListPopupMenu2;
import org.belrerio.set.popup.MatchListViewPopupMenu;
import org.belrerio.set.popup.PointTablePopupMenu;
import org.belrerio.set.popup.PoolWinnerEditPopupMenu;
import org.belrerio.set.popup.PoolWinnerPopupMenu;
import org.belrerio.set.popup.PrintPopupMenu2;
import org.belrerio.set.popup.RepListPopupMenu;
import org.belrerio.set.popup.RepechargePopupMenu2;
import org.belrerio.set.tree.nodes.ChangelogListNode;
import org.belrerio.set.tree.nodes.CompNumberListNode;
import org.belrerio.set.tree.nodes.CompNumberNode;
import org.belrerio.set.tree.nodes.DrawModeNode;
import org.belrerio.set.tree.nodes.DrawModesNode;
import org.belrerio.set.tree.nodes.EventNode;
import org.belrerio.set.tree.nodes.FinalistsNode;
import org.belrerio.set.tree.nodes.MatchesNode;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.PrintNode;
import org.belrerio.set.tree.nodes.RepechageListNode;
import org.belrerio.set.tree.nodes.RepechageNode;
import org.belrerio.set.tree.nodes.TreeItem2;
import org.belrerio.set.tree.nodes.WriteDrawGroupNode;
import org.belrerio.set.tree.nodes.WriteDrawMenuNode;
import org.belrerio.set.tree.nodes.WriteDrawPointsNode;
import org.belrerio.set.tree.nodes.WriteDrawPoolNode;
import org.belrerio.set.ui.tree.TreeCellIconRenderer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.dock.MainFrame3;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.category.CrossEntryFrame;
import org.belrerio.set.category.FindEntryFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.doubleelimination.draw.generator.DoubleEliminationFromSemiFinals;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.newround.NewRoundDialog;
import org.belrerio.set.extension.dtm.internal.DTMMain;

/**
 * Main tree panel
 * activate node with double click
 */
public class MainTreePanel2 extends JPanel implements ActionListener {
	private static final long serialVersionUID = -5029924198592707653L;

	/**
	 * Created in buildTree; every node below the root carries a TreeItem2 user object that the
	 * listeners cast to.
	 */
	JXTree tree;
	JScrollPane scrollPane;
	/**
	 * Popup menus, one per node type. Each is null until its node type is first right-clicked,
	 * then built once with this panel as argument and reused. The panel's actionPerformed handles
	 * commands by their translated text.
	 */
	EventPopupMenu2 eventMenu;
	MatchListPopupMenu2 drawMenu;
	DrawTreePopupMenu poolMenu;
	PoolWinnerEditPopupMenu groupMenu;
	PoolWinnerPopupMenu placeMenu;
	RepechargePopupMenu2 rankMenu;
	RepListPopupMenu repechargeMenu;
	LoadPointTablePopupMenu groupStageMenu;
	/**
	 * Shared by CompNumberListNode and ChangelogListNode, so both node types get the same menu
	 * instance.
	 */
	PointTablePopupMenu matchMenu;
	MatchListViewPopupMenu resultMenu; 
	PrintPopupMenu2 classMenu;
    DoubleEliminationGenerationPopupMenu categoryMenu;
	LoadMatchlistPopupMenu doubleEliminationMenu;
    /**
     * Set only by selectNode and null until the first successful selection, which is why
     * actionPerformed checks for null before using it. Always the node that actions apply to, not
     * necessarily the last clicked node (see selectNode for the root case).
     */
    DefaultMutableTreeNode selectedNode;
    TreePath selectedPath;

    private MainFrame3 mainWindow;
	
    /**
     * buildTree must run first because it creates the tree that the scroll pane wraps; the scroll
     * pane made here is the one added to the panel.
     */
    public MainTreePanel2(MainFrame3 mainWindow) {
		super();
		this.mainWindow = mainWindow;
		buildTree();
		// A 1x1 grid makes the single scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));
		scrollPane = new JScrollPane(tree);
		add(scrollPane);
	}

	/**
	 * Creates the tree, adds the fixed nodes, then registers the renderer and listeners. Because
	 * populateTree runs before the will-expand listener exists, its initial expansion does not
	 * call any TreeItem2.expand.
	 */
	private void buildTree() {
		// Root label is the event name followed by the application version in parentheses, e.g.
		// name "Open" gives "Open (" + version + ")"; the event id is passed as its decimal
		// string.
		DefaultMutableTreeNode rootnode = new DefaultMutableTreeNode(new EventNode(EventData.getInstance().getEventName() + " (" + AppSettings.getVersion() + ")", "" + EventData.getInstance().getEventId()));
		tree = new JXTree(rootnode);
		// Must come after the JXTree is constructed, since populateTree calls tree.expandPath.
		populateTree(rootnode);
		// Single selection keeps selectedNode and the tree selection describing exactly one node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		scrollPane = new JScrollPane(tree);

		
	    tree.setRolloverEnabled(true);
	    // Rollover row predicate with a null background and red foreground: only the text of the
	    // row under the mouse turns red.
	    tree.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.red));
		// A toggle count of 0 turns off the built-in click-to-expand, so expansion on double click
		// is done by mouseClicked alone.
		tree.setToggleClickCount(0);
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeCollapsed(TreeExpansionEvent arg0) {
			}

			public void treeExpanded(TreeExpansionEvent arg0) {
			}
		});

		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillCollapse(TreeExpansionEvent arg0) throws ExpandVetoException {
			}

			// Fires before Swing shows the children. The last path element is the node being
			// opened, and its TreeItem2.expand receives that node and the tree to build its
			// children. Collapse-then-expand in selectNode and in the refresh command relies on
			// this to reload children.
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
				Object[] path = event.getPath().getPath();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
				TreeItem2 inode = (TreeItem2) node.getUserObject();
				inode.expand(node, tree);
			}
		});
		tree.setCellRenderer(new TreeCellIconRenderer());
		tree.addMouseListener(new MouseAdapter() {

            // The popup trigger is checked on both press and release because platforms differ in
            // which event reports it. Either path selects the node and shows the menu.
            public void mousePressed(MouseEvent evt) {

                if (evt.isPopupTrigger()) {

                    // getPathForLocation returns null when the point is not on a row, so clicks on
                    // empty space do nothing.
                    TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
                    if (selPath != null) {
                        Object[] path = selPath.getPath();
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
                        int x = evt.getX();
                        int y = evt.getY();

                        // The menu opens only if selectNode re-found the node after reloading its
                        // parent, or if the node is the root.
                        if (selectNode(node, selPath)) {
                            showPopup(evt.getComponent(), x, y, node);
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

                        if (selectNode(node, selPath)) {
                            showPopup(evt.getComponent(), x, y, node);
                        }
                    }
                }
            }

            // Only a plain double click counts; a popup-trigger click is left to the press and
            // release handlers.
            public void mouseClicked(MouseEvent evt) {
                if (!evt.isPopupTrigger() && evt.getClickCount() == 2) {
                    TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
                    if (selPath != null) {

                        Object[] path = selPath.getPath();
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
                        // Because the built-in toggle is disabled, inner nodes are expanded or
                        // collapsed here; expanding goes through treeWillExpand and loads
                        // children.
                        if (!node.isLeaf()) {
                            if (tree.isCollapsed(selPath))
                                tree.expandPath(selPath);
                            else
                                tree.collapsePath(selPath);

                        } else {

                            // Leaves are first reselected, which reloads the parent and replaces
                            // the clicked node with a fresh one of the same name.
                            if (selectNode(node, selPath)) {
                                // The fresh node may have gained children during the reload, so it
                                // is only activated if it is still a leaf.
                                if (selectedNode.isLeaf()) {
                                    activateNode();
                                }
                            }
                        }
                    }
                }
            }
        });

	}

	/**
	 * Adds a PrintNode leaf to the root and a WriteDrawPointsNode holding five section nodes. The
	 * DefaultMutableTreeNode objects are reused for each node in turn.
	 */
	private void populateTree(DefaultMutableTreeNode rootnode) {
		DefaultMutableTreeNode treenode = null;
		DefaultMutableTreeNode treenodedummy = null;
		DefaultMutableTreeNode subtreenode = null;
		
		treenode = new DefaultMutableTreeNode(new PrintNode());
		rootnode.add(treenode);

		treenode = new DefaultMutableTreeNode(new WriteDrawPointsNode());
		rootnode.add(treenode);
		subtreenode = new DefaultMutableTreeNode(new CompNumberNode());
		// The placeholder child makes the section node a non-leaf, so it shows an expand handle
		// and its expansion reaches treeWillExpand, where real children are built.
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);
		
		subtreenode = new DefaultMutableTreeNode(new WriteDrawMenuNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);
		
		subtreenode = new DefaultMutableTreeNode(new MatchesNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);
		
		subtreenode = new DefaultMutableTreeNode(new RepechageNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);
		
		subtreenode = new DefaultMutableTreeNode(new DrawModesNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);
		
		// Expands WriteDrawPointsNode so its five sections are visible at start. The will-expand
		// listener is not yet registered, so these fixed children are kept as built.
		tree.expandPath(new TreePath(treenode.getPath()));
		
	}


	/**
	 * Picks the menu by the exact user-object type of the node. The tests are separate ifs rather
	 * than else-if, and a type that matches none of them, such as WriteDrawPointsNode or
	 * PlaceholderNode, shows no menu.
	 */
	private void showPopup(Component component, int x, int y, DefaultMutableTreeNode node) {

		if (node.getUserObject() instanceof EventNode) {
			if (eventMenu == null) {
				eventMenu = new EventPopupMenu2(this);
			}
			// Shown at the mouse position relative to the component that received the event, i.e.
			// the tree.
			eventMenu.show(component, x, y);
		}

		if (node.getUserObject() instanceof WriteDrawMenuNode) {
			if (drawMenu == null) {
				drawMenu = new MatchListPopupMenu2(this);
			}
			drawMenu.show(component, x, y);
		}
		if (node.getUserObject() instanceof WriteDrawGroupNode) {
			if (poolMenu == null) {
				poolMenu = new DrawTreePopupMenu(this);
			}
			poolMenu.show(component, x, y);
		}
		if (node.getUserObject() instanceof MatchesNode) {
			if (groupMenu == null) {
				groupMenu = new PoolWinnerEditPopupMenu(this);
			}
			groupMenu.show(component, x, y);
		}
		if (node.getUserObject() instanceof FinalistsNode) {
			if (placeMenu == null) {
				placeMenu = new PoolWinnerPopupMenu(this);
			}
			placeMenu.show(component, x, y);
		}

		if (node.getUserObject() instanceof RepechageNode) {
			if (rankMenu == null) {
				rankMenu = new RepechargePopupMenu2(this);
			}
			rankMenu.show(component, x, y);
		}
		if (node.getUserObject() instanceof RepechageListNode) {
			if (repechargeMenu == null) {
				repechargeMenu = new RepListPopupMenu(this);
			}
			repechargeMenu.show(component, x, y);
		}

		if (node.getUserObject() instanceof CompNumberNode) {
			if (groupStageMenu == null) {
				groupStageMenu = new LoadPointTablePopupMenu(this);
			}
			groupStageMenu.show(component, x, y);
		}
		
		if (node.getUserObject() instanceof CompNumberListNode) {
			if (matchMenu == null) {
				matchMenu = new PointTablePopupMenu(this);
			}
			matchMenu.show(component, x, y);
		}	
		// Uses the same menu as CompNumberListNode, so the same commands are offered and
		// actionPerformed tells the two node types apart.
		if (node.getUserObject() instanceof ChangelogListNode) {
			if (matchMenu == null) {
				matchMenu = new PointTablePopupMenu(this);
			}
			matchMenu.show(component, x, y);
		}		

		if (node.getUserObject() instanceof WriteDrawPoolNode) {
			if (resultMenu == null) {
				resultMenu = new MatchListViewPopupMenu(this);
			}
			resultMenu.show(component, x, y);
		}	
		if (node.getUserObject() instanceof PrintNode) {
			if (classMenu == null) {
				classMenu = new PrintPopupMenu2(this);
			}
			classMenu.show(component, x, y);
		}	
		
		if (node.getUserObject() instanceof DrawModesNode) {
			if (categoryMenu == null) {
				categoryMenu = new DoubleEliminationGenerationPopupMenu(this);
			}
			categoryMenu.show(component, x, y);
		}	
		if (node.getUserObject() instanceof DrawModeNode) {
			if (doubleEliminationMenu == null) {
				doubleEliminationMenu = new LoadMatchlistPopupMenu(this);
			}
			doubleEliminationMenu.show(component, x, y);
		}			
	}


	/**
	 * Reselects a node after reloading its siblings. The parent path is collapsed and expanded so
	 * the parent's TreeItem2 rebuilds its children. The new child whose getName equals the clicked
	 * node's name is then expanded, selected and stored. Example: clicking "U18" under a category
	 * rebuilds the category's children and selects the new "U18". Returns true when found. Returns
	 * false when no child matches, leaving selectedNode on the parent. Also false if a cast or
	 * name comparison throws, because the exception is swallowed. Null or root input returns true
	 * without touching selectedNode or selectedPath.
	 */
	private boolean selectNode(DefaultMutableTreeNode selnode, TreePath selpath) {
		boolean foundselnode = false;
		if (selnode != null && !selnode.isRoot()) {
			DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) selnode.getParent();
			selectedNode = parentnode;
			selectedPath = selpath.getParentPath();
			// collapse and expand the parent so its children are reloaded
			tree.collapsePath(selpath.getParentPath());
			tree.expandPath(selpath.getParentPath());
			tree.setSelectionPath(selpath.getParentPath());
			try {
					
				// The old node is only used for its name; after the reload it is no longer in the
				// tree.
				TreeItem2 lastactioninode = (TreeItem2) selnode.getUserObject();
				DefaultMutableTreeNode newselnode = null;
				// Matching stops at the first child with an equal name, so with duplicate names
				// the earliest one is chosen.
				for (int i = 0; i < parentnode.getChildCount(); i++) {
					TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) parentnode.getChildAt(i)).getUserObject();
					if (childnode.getName().equals(lastactioninode.getName())) {
						newselnode = (DefaultMutableTreeNode) parentnode.getChildAt(i);
						TreePath newselpath = new TreePath(newselnode.getPath());
						// Expanding the match also loads its own children through the will-expand
						// listener if it is not a leaf.
						tree.expandPath(newselpath);
						tree.setSelectionPath(newselpath);
						foundselnode = true;
						selectedNode = newselnode;
						selectedPath = newselpath;
						break;
					}
				}
			} catch (Exception e2) {
			}
		} else {
			foundselnode = true;
		}
		return foundselnode;
	}

	/**
	 * Runs the default action for a double-clicked leaf. It reads selectedNode, so it must follow
	 * a successful selectNode. Node types not tested here do nothing.
	 */
	private void activateNode() {
		
		TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();

		if (lastactioninode instanceof WriteDrawPoolNode) {
			// A pool node's category comes from its parent, whose TreeItem2 id is parsed as the
			// category number; a non-numeric id throws NumberFormatException.
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
			// The dialog receives the category's stored draw value as its only option and the pool
			// node's id as its only target.
			new DrawOptionsDialog(Translator.translate("main.menu.draw"), catinode.getName(), 300, new String[] {""  + ResultQueries2.getDrawValue(cat, EventData.getInstance().getEventId())}, new String[] {lastactioninode.getId()}, EventData.getInstance().getEventName() + ";" + EventData.getInstance().getEventCode(), DrawOptionsDialog.MODE_DRAW);
		}
		
		if (lastactioninode instanceof FinalistsNode) {
			// Opens the category selector with a numeric mode, preselects this node's category by
			// name and confirms and closes it in code, so the action runs without the user picking
			// anything.
			CategorySelectFrame katsel = new CategorySelectFrame(16);
			katsel.selectCategory(lastactioninode.getName());
			katsel.clickOk();	
			katsel.closeWindow();
		}

		if (lastactioninode instanceof RepechageListNode) {
			CategorySelectFrame katsel = new CategorySelectFrame(13);
			katsel.selectCategory(lastactioninode.getName());
			katsel.clickOk();	
			katsel.closeWindow();
		}
		
		if (lastactioninode instanceof ChangelogListNode) {
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
			// Builds the pool draw for the category of the parent node, using this node's id, the
			// current draw option and the event's point list.
			DrawFactory.buildPoolDraw(cat, lastactioninode.getId(), DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));

		}
		
		if (lastactioninode instanceof PrintNode) {
			// The same call with false as second argument is used by the "save.as.print.as"
			// command.
			DTMMain.startDTMShowPrint(new ArrayList<>(), true, null);
		}
		if (lastactioninode instanceof DrawModeNode) {
			CategorySelectFrame katsel = new CategorySelectFrame(45);
			katsel.selectCategory(lastactioninode.getName());
			katsel.clickOk();	
			katsel.closeWindow();
		}
		
		
	}
	/**
	 * Handles commands from the popup menus. The command text is compared with
	 * Translator.translate of each key, so menu items must use the same translated text. Each
	 * branch is a separate if, and most act only when selectedNode is set. They then choose the
	 * action from selectedNode's type; other node types are ignored.
	 */
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();

		if (cmd.equals(Translator.translate("main.menu.event.change"))) {
			// Switching events is refused while draws are open or the result window state is above
			// 0. Otherwise the event selector opens, and the main window saves its layout before
			// it is hidden and disposed.
			if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
				new EventSelectFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId());
				mainWindow.saveLayout();
				mainWindow.setVisible(false);
				mainWindow.dispose();
			} else {
				new MessageDialog(Translator.translate("error.open.draws"));
			}
		}
		
		// Refresh reuses the reload path: collapsing and expanding fires treeWillExpand so the
		// selected node's TreeItem2 rebuilds its children.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			if (selectedNode != null) {
				tree.collapsePath(selectedPath);
				tree.expandPath(selectedPath);
				tree.setSelectionPath(selectedPath);
			}
		}
		// Pattern used by most commands: a section node opens the category selector for the user
		// to choose, while a node for one category preselects it by name and confirms it in code.
		if (cmd.equals(Translator.translate("load.draw.write"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof WriteDrawMenuNode){
					new CategorySelectFrame(1);
				}
				if (lastactioninode instanceof WriteDrawGroupNode){
					CategorySelectFrame katsel = new CategorySelectFrame(1);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();	
					katsel.closeWindow();
				}
				
				if (lastactioninode instanceof WriteDrawPoolNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					new DrawOptionsDialog(Translator.translate("main.menu.draw"), catinode.getName(), 300, new String[] {""  + ResultQueries2.getDrawValue(cat, EventData.getInstance().getEventId())}, new String[] {lastactioninode.getId()}, EventData.getInstance().getEventName() + ";" + EventData.getInstance().getEventCode(), DrawOptionsDialog.MODE_DRAW);
				}
			}

		}
		if (cmd.equals(Translator.translate("load.poolwinner.text"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof MatchesNode){
					new CategorySelectFrame(16);
				}
				if (lastactioninode instanceof FinalistsNode){
					CategorySelectFrame katsel = new CategorySelectFrame(16);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();	
					katsel.closeWindow();
				}
			}

		}		
		
		if (cmd.equals(Translator.translate("load.doubleelimination.text"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof DrawModesNode){
					new CategorySelectFrame(45);
				}
				if (lastactioninode instanceof DrawModeNode){
					CategorySelectFrame katsel = new CategorySelectFrame(45);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();	
					katsel.closeWindow();
				}
			}

		}		
		
		if (cmd.equals(Translator.translate("load.rep.text"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof RepechageNode){
					new CategorySelectFrame(13);
				}
				if (lastactioninode instanceof RepechageListNode){
					CategorySelectFrame katsel = new CategorySelectFrame(13);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();	
					katsel.closeWindow();
				}
			}

		}
		
		if (cmd.equals(Translator.translate("draw.cross.entry"))) {
			new CrossEntryFrame(EventData.getInstance().getEventReference());
		}
		if (cmd.equals(Translator.translate("draw.find.entry"))) {
			new FindEntryFrame();
		}
		if (cmd.equals(Translator.translate("poolwinner.compute"))) {
			if (selectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof MatchesNode){
					new CategorySelectFrame(15);
				}

				// This branch hides and disposes the selector directly instead of calling
				// closeWindow as the other branches do.
				if (lastactioninode instanceof WriteDrawGroupNode){
					CategorySelectFrame katsellist = new CategorySelectFrame(15);
					katsellist.selectCategory(lastactioninode.getName());
					katsellist.clickOk();
					katsellist.setVisible(false);
					katsellist.dispose();
				}
			}

		}
		
		if (cmd.equals(Translator.translate("draw.mode.doubleelimination.generate"))) {
			if (selectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof DrawModesNode){
					new CategorySelectFrame(46);
				}
				if (lastactioninode instanceof WriteDrawGroupNode){
					CategorySelectFrame katsellist = new CategorySelectFrame(46);
					katsellist.selectCategory(lastactioninode.getName());
					katsellist.clickOk();
					katsellist.setVisible(false);
					katsellist.dispose();
				}
			}

		}
		
		// The expected text is the translation plus the literal suffix " - from Semi Finals", so
		// the menu item must append that same untranslated suffix to match.
		if (cmd.equals(Translator.translate("draw.mode.doubleelimination.generate") + " - from Semi Finals")) {
			if (selectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof FinalistsNode){
					// The category is found by the node's name here, not by id; 2 is passed on to
					// DoubleEliminationFromSemiFinals.
					CategoryInfo cat = CategoryDao3.findByName(lastactioninode.getName());
					new DoubleEliminationFromSemiFinals(cat, 2);
				}

			}

		}
		
		if (cmd.equals(Translator.translate("draw.repecharge.compute"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof RepechageNode ){
					// The section node passes an empty target array and the group node passes its
					// own name as the single target; the option array is identical in both.
					new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"), Translator.translate("draw.repecharge.compute"), 300, new String[] {"ddfd", "dsdfs", "kll", "qqqq", "ppppd"}, new String[] {} , EventData.getInstance().getEventReference(), DrawOptionsDialog.MODE_REPECHAGE);
				}
				if (lastactioninode instanceof WriteDrawGroupNode){
					new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"), Translator.translate("draw.repecharge.compute"), 300, new String[] {"ddfd", "dsdfs", "kll", "qqqq", "ppppd"}, new String[] {lastactioninode.getName()} , EventData.getInstance().getEventReference(), DrawOptionsDialog.MODE_REPECHAGE);
				}
			}

		}
		
		if (cmd.equals(Translator.translate("load.pointtable"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof CompNumberNode) {
					new CategorySelectFrame(31);
				}
				if (lastactioninode instanceof CompNumberListNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(31);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();	
					katsel.closeWindow();
				}
				
				// Same pool-draw build as double-clicking a ChangelogListNode in activateNode.
				if (lastactioninode instanceof ChangelogListNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					DrawFactory.buildPoolDraw(cat, lastactioninode.getId(), DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getEventId()));
				}
				
				
			}

		}		
		
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			if (selectedNode != null) {
		
				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof PrintNode){
					// A NumberFormatException from the print start is caught and ignored, so the
					// command then does nothing visible.
					try {
						DTMMain.startDTMShowPrint(new ArrayList<>(), false, null);
					} catch (NumberFormatException e1) {
				
					}
				}
					
			}

		}	
		
		if (cmd.equals(Translator.translate("timetable.clubs"))) {
			if (selectedNode != null) {
		
				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof PrintNode){
					try {
						new SelectionFrame(38);
					} catch (Exception e1) {
				
					}
				}
					
			}

		}
			
		// Expanding goes row by row, so lazily built nodes get their children through the
		// will-expand listener as they open.
		if (cmd.equals(Translator.translate("general.expandall"))) {
			tree.expandAll();
		}
		
		if (cmd.equals(Translator.translate("general.collapseall"))) {
			tree.collapseAll();
		}
		
		// The three generate-from-tree commands differ only in the number passed to
		// NewRoundDialog: 3 for quarterfinalists, 2 for semifinalists and 4 for round of sixteen.
		if (cmd.equals(Translator.translate("point.list.generatefromtree.quarterfinalists"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof WriteDrawGroupNode) {
					// A group node's own id is parsed as the category number, unlike pool nodes,
					// which take it from their parent.
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(lastactioninode.getId()));
					new  NewRoundDialog(cat, 3);
				}
				
			}

		}
		
		if (cmd.equals(Translator.translate("point.list.generatefromtree.semifinalists"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(lastactioninode.getId()));
					new  NewRoundDialog(cat, 2);
				}
				
			}

		}
		
		if (cmd.equals(Translator.translate("point.list.generatefromtree.roundofsixteen"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(lastactioninode.getId()));
					new  NewRoundDialog(cat, 4);
				}
				
			}

		}		
		
		// Builds a match list report for the selected node. The category is taken from the group
		// node's own id, the pool node's parent id, the node name for finalists and draw modes, or
		// a consolation pool lookup for repechage lists. Section nodes open the selector instead,
		// each with its own mode.
		if (cmd.equals(Translator.translate("matchlist.text"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(lastactioninode.getId()));
					CompetitionSettings catev = CategoryDao2.getSettings(cat.getSettingsId());
					// buildCategoryReports takes parallel lists, so each category's settings are
					// added at the same index as the category.
					ArrayList<CategoryInfo> mlc = new ArrayList<>();
					ArrayList<CompetitionSettings> mlp = new ArrayList<>();
					mlc.add(cat);
					mlp.add(catev);
					ReportGenerator.buildCategoryReports(mlc, mlp, "dummy", false, false , null);
				}
				if (lastactioninode instanceof WriteDrawPoolNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					CompetitionSettings catev = CategoryDao2.getSettings(cat.getSettingsId());
					// The pool node's id is parsed as an int and selects the single pool within
					// its parent's category.
					ReportGenerator.buildCategoryReport(cat, catev, Integer.parseInt(lastactioninode.getId()), "dummy", false, false , null);

				}
				if (lastactioninode instanceof FinalistsNode) {
					CategoryInfo cat = CategoryDao3.findByName(lastactioninode.getName());
					CompetitionSettings catev = CategoryDao2.getSettings(cat.getSettingsId());
					ReportGenerator.buildSecondaryReport(cat, catev, 0, "dummy", false, false , null);
				}
				if (lastactioninode instanceof RepechageListNode) {
					// Repechage list ids are parsed as long and resolved to their category through
					// ConsolationPoolDao before the settings are loaded.
					long id = Long.parseLong(lastactioninode.getId());
					int catid = ConsolationPoolDao.getCategoryId(id);
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					CompetitionSettings catev = CategoryDao2.getSettings(cat.getSettingsId());
					ReportGenerator.buildEventReport(cat, id, "dummy", false, catev , false, null);
				}
				if (lastactioninode instanceof DrawModeNode) {
					CategoryInfo cat = CategoryDao3.findByName(lastactioninode.getName());
					CompetitionSettings catev = CategoryDao2.getSettings(cat.getSettingsId());
					ReportGenerator.buildDrawReport(cat, "dummy", false, false , null, catev);
				}
				if (lastactioninode instanceof WriteDrawMenuNode){
					new CategorySelectFrame(53);
				}
				if (lastactioninode instanceof MatchesNode){
					new CategorySelectFrame(54);
				}
				if (lastactioninode instanceof RepechageNode){
					new CategorySelectFrame(55);
				}
				if (lastactioninode instanceof DrawModesNode){
					new CategorySelectFrame(60);
				}		
			}

		

		}	

		// Uses the same selector modes as the section branches of "matchlist.text", with two extra
		// flags (false, true); single-category nodes are not handled here.
		if (cmd.equals(Translator.translate("matchlist.protocol"))) {
			if (selectedNode != null) {

				TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
				if (lastactioninode instanceof WriteDrawMenuNode){
					new CategorySelectFrame(53, false, true);
				}
				if (lastactioninode instanceof MatchesNode){
					new CategorySelectFrame(54, false, true);
				}
				if (lastactioninode instanceof RepechageNode){
					new CategorySelectFrame(55, false, true);
				}
				if (lastactioninode instanceof DrawModesNode){
					new CategorySelectFrame(60, false, true);
				}		
			}

		

		}			
		
		
	}
}
