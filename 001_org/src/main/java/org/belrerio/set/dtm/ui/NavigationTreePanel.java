/*
 * Shows the open event as a navigation tree and turns clicks on its nodes into editors, reports,
 * exports and deletions. The tree starts with fixed top-level branches whose children are
 * placeholders; when a branch opens, the node's TreeItem2.expand fills it. A right click goes
 * through selectNode, which reloads the clicked node's parent and finds the node again by name.
 * showPopup then opens a cached context menu chosen by the type of the node's user object. A
 * double click on a leaf also goes through selectNode and then runs performNodeAction.
 * actionPerformed matches command strings against translated labels and acts on the shared
 * selectedNode that selectNode left behind.
 */
package org.belrerio.set.dtm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.categorysettings.EventCategoryFrame;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.db.category.WaitlistTeamQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.dock.MainWindow2;
import org.belrerio.set.ui.tree.TreeCellIconRenderer;
import org.belrerio.set.ui.tree.nodes.RegistrationNode;
import org.belrerio.set.tree.nodes.CategoryNode;
import org.belrerio.set.tree.nodes.TableListNode;
import org.belrerio.set.tree.nodes.CoachClipboardNode;
import org.belrerio.set.tree.nodes.CoachListNode;
import org.belrerio.set.tree.nodes.CoachesNode;
import org.belrerio.set.tree.nodes.DescribedEntryNode;
import org.belrerio.set.tree.nodes.DescribedNode;
import org.belrerio.set.tree.nodes.EntryCategoryNode;
import org.belrerio.set.tree.nodes.EventCategoriesNode;
import org.belrerio.set.tree.nodes.EventCategoryNode;
import org.belrerio.set.tree.nodes.EventNode;
import org.belrerio.set.tree.nodes.LongTitledNode;
import org.belrerio.set.tree.nodes.NominationMenuNode;
import org.belrerio.set.tree.nodes.NominationsNode;
import org.belrerio.set.tree.nodes.OfficialGroupNode;
import org.belrerio.set.tree.nodes.OfficialNode;
import org.belrerio.set.tree.nodes.OfficialsNode;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.PoolGroupNode;
import org.belrerio.set.tree.nodes.PrintNode;
import org.belrerio.set.tree.nodes.RefereeGroupNode;
import org.belrerio.set.tree.nodes.RefereeNode;
import org.belrerio.set.tree.nodes.RefereeNode2;
import org.belrerio.set.tree.nodes.RefereesNode;
import org.belrerio.set.tree.nodes.SignatureGroupNode;
import org.belrerio.set.tree.nodes.TableNode;
import org.belrerio.set.tree.nodes.TitledNode;
import org.belrerio.set.tree.nodes.TreeItem2;
import org.belrerio.set.tree.nodes.WaitlistCategoryNode;
import org.belrerio.set.popup.ActualizePopupMenu;
import org.belrerio.set.popup.CategoryPopupMenu2;
import org.belrerio.set.popup.CoachPopupMenu;
import org.belrerio.set.popup.CoachPopupMenu2;
import org.belrerio.set.popup.CompetitorPopupMenu;
import org.belrerio.set.popup.CompetitorPopupMenu2;
import org.belrerio.set.popup.EditDrawPopupMenu;
import org.belrerio.set.popup.NominationPopupMenu;
import org.belrerio.set.popup.NominationsPopupMenu;
import org.belrerio.set.popup.OfficialPopupMenu;
import org.belrerio.set.popup.OfficialsPopupMenu;
import org.belrerio.set.popup.PrintPopupMenu2;
import org.belrerio.set.popup.RefereePopupMenu;
import org.belrerio.set.popup.RefereesPopupMenu;
import org.belrerio.set.popup.ReportsPopupMenu;
import org.belrerio.set.popup.TournamentPopupMenu;
import org.belrerio.set.popup.WaitlistBasicPopupMenu;
import org.belrerio.set.popup.WaitlistCopyPopupMenu;
import org.belrerio.set.popup.WaitlistEntryListPopupMenu;
import org.belrerio.set.popup.WaitlistEntryPopupMenu;
import org.belrerio.set.popup.WaitlistEntryViewPopupMenu;
import org.belrerio.set.popup.WaitlistPopupMenu;
import org.belrerio.set.popup.WaitlistPopupMenu2;
import org.belrerio.set.popup.WaitlistRejectPopupMenu;
import org.belrerio.set.popup.WaitlistSimplePopupMenu;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.utils.dialog.CategoryDeleteDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;

/**
 * This class implements the navigation of the event
 */
public class NavigationTreePanel extends JPanel implements ActionListener {

    /**
     * Swing components are Serializable, so the class pins its serialization id explicitly.
     */
    private static final long serialVersionUID = -5029924198592707653L;

    /**
     * The navigation tree; created in buildTree and used by every listener, popup path and command
     * below for expansion, collapse and selection.
     */
    JXTree tree;
    /**
     * Scroll container around the tree; the instance assigned in the constructor is the one added
     * to this panel.
     */
    JScrollPane scrollPane;

    /**
     * Context menus, each created on first use in showPopup with this panel as argument and then
     * kept for reuse; the node type each field serves is fixed by the instanceof checks in
     * showPopup, not by the field's name.
     */
    TournamentPopupMenu rootPopup;
    CategoryPopupMenu2 categoryPopup;
    EditDrawPopupMenu drawPopup;
    NominationsPopupMenu competitorPopup;
    CoachPopupMenu2 coachPopup;
    RefereesPopupMenu refereePopup;
    OfficialsPopupMenu officialPopup;
    WaitlistEntryViewPopupMenu waitlistPopup;
    WaitlistEntryPopupMenu nominationPopup;
    WaitlistPopupMenu2 teamPopup;
    WaitlistEntryListPopupMenu teamNominationPopup;
    NominationPopupMenu registrationPopup;
    CompetitorPopupMenu2 teamEntryPopup;
    CompetitorPopupMenu matchPopup;
    CoachPopupMenu timetablePopup;
    RefereePopupMenu resultPopup;
    OfficialPopupMenu clubPopup;
    WaitlistCopyPopupMenu entryPopup;
    WaitlistPopupMenu ageGroupPopup;
    WaitlistSimplePopupMenu weighInPopup;
    WaitlistRejectPopupMenu accreditationPopup;
    WaitlistBasicPopupMenu athletePopup;
    ActualizePopupMenu scorePopup;
    PrintPopupMenu2 clubSettingsPopup;
    ReportsPopupMenu certificatePopup;

    /**
     * Node that menu commands and the double-click action work on. Only selectNode writes it, and
     * only for a non-root node, so it stays null until the first such click; that is why most
     * command branches test it for null first.
     */
    DefaultMutableTreeNode selectedNode;
    /**
     * Tree path of selectedNode, kept in step with it by selectNode; the actualize command
     * collapses and re-expands this path.
     */
    TreePath selectedPath;

    /**
     * Main window that hosts this panel; the event-change command saves its layout, hides it and
     * disposes it.
     */
    private MainWindow2 mainWindow;

    /**
     * Standard constructor
     */
    public NavigationTreePanel(MainWindow2 mainwindow) {
        // Stored first so the window reference is in place before any listener that buildTree
        // installs can fire.
        mainWindow = mainwindow;
        // buildTree creates the tree field, so it must run before the scroll pane below wraps that
        // tree.
        buildTree();
        // A 1x1 grid gives the single scroll pane the whole panel and lets it resize with the
        // panel.
        super.setLayout(new GridLayout(1, 1));
        scrollPane = new JScrollPane(tree);
        super.add(scrollPane);
    }

    /**
     * Expands/Collapses the tree-nodes Adds nodes to tree and adds listeners to
     * the tree
     */
    private void buildTree() {
        // The root carries the event: the first EventNode argument joins the designation with the
        // database name in parentheses, and the second is the event number as a string. For
        // example, designation "Cup X", database "main" and number 12 give "Cup X (main)" and
        // "12".
        DefaultMutableTreeNode rootnode;
        rootnode = new DefaultMutableTreeNode(new EventNode(
                EventData.getInstance().getDesignation() + " ("
                + AppSettings.getDatabase() + ")",
                ""
                + EventData.getInstance().getNumber()));
        // Each node's user object must be a TreeItem2, because the will-expand listener,
        // selectNode and the actions cast to it without checking.
        tree = new JXTree(rootnode);
        // The static branches are added before any listener is registered, so the expandPath call
        // inside addTreeNodes reaches no will-expand listener and no TreeItem2.expand runs while
        // the tree is being built.
        addTreeNodes(rootnode);
        // Single selection means selectedNode and selectedPath always describe one node, and no
        // command has to deal with several selected nodes.
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        scrollPane = new JScrollPane(tree);

        // Background highlighting on MouseOver
        tree.setRolloverEnabled(true);
        // The highlighter gets no background color and red as its foreground color, so the row
        // under the mouse keeps its background and shows red text.
        tree.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.RED));
        // A toggle click count of 0 stops JTree from expanding or collapsing a row when it is
        // clicked. Inner nodes then open only through their expand handle or through the
        // double-click code in mouseClicked, which toggles them itself.
        tree.setToggleClickCount(0);

        tree.addTreeExpansionListener(new javax.swing.event.TreeExpansionListener() {
            public void treeCollapsed(javax.swing.event.TreeExpansionEvent evt) {
            }

            public void treeExpanded(javax.swing.event.TreeExpansionEvent evt) {
            }
        });

        // Event-Listener für ein Verzweigen
        tree.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener() {

            public void treeWillCollapse(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
            }

            public void treeWillExpand(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
                // The last element of the event's path is the node that is about to open.
                Object[] path = evt.getPath().getPath();
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
                // This is the lazy-loading hook: the node's own TreeItem2 fills it through
                // expand(node, tree). The PlaceholderNode children added in addTreeNodes keep
                // unloaded branches expandable until this runs. It runs on every expansion, so
                // selectNode and the actualize command can run it again by collapsing and
                // re-expanding a path.
                TreeItem2 inode = (TreeItem2) node.getUserObject();
                inode.expand(node, tree);
            }
        });
        // Icons and labels come from TreeCellIconRenderer; the JXTree rollover highlighter is
        // applied on top of what it renders.
        tree.setCellRenderer(new TreeCellIconRenderer());
        tree.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                // The popup trigger is checked on both press and release because platforms differ
                // in which of the two events carries it.
                if (evt.isPopupTrigger()) {
                    // A click outside every row gives a null path and is ignored.
                    TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
                    if (selPath != null) {
                        Object[] path = selPath.getPath();
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
                        // The click point is kept here because selectNode collapses and re-expands
                        // the parent, which can move rows; the menu still opens where the mouse
                        // was.
                        int x = evt.getX();
                        int y = evt.getY();
                        // The menu opens only if selectNode finds the node again after reloading
                        // its parent. If it is gone, for example after a deletion, no menu appears
                        // and the parent stays selected.
                        if (NavigationTreePanel.this.selectNode(node, selPath)) {
                            NavigationTreePanel.this.showPopup(evt.getComponent(), x, y, node);
                        }
                    }
                }
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // Same steps as mousePressed, for platforms that report the popup trigger on
                // release.
                if (evt.isPopupTrigger()) {
                    TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
                    if (selPath != null) {
                        Object[] path = selPath.getPath();
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
                        int x = evt.getX();
                        int y = evt.getY();
                        if (NavigationTreePanel.this.selectNode(node, selPath)) {
                            NavigationTreePanel.this.showPopup(evt.getComponent(), x, y, node);
                        }
                    }
                }
            }

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Only double clicks that are not popup triggers act here; single clicks keep the
                // tree's default selection behavior.
                if (!evt.isPopupTrigger()) {
                    if (evt.getClickCount() == 2) {
                        TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
                        if (selPath != null) {
                            Object[] path = selPath.getPath();
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
                            // A leaf runs its action. An inner node is toggled here, because the
                            // toggle click count of 0 turned off the tree's own toggling.
                            if (node.isLeaf()) {
                                if (NavigationTreePanel.this.selectNode(node, selPath)) {
                                    // Checked again because selectNode swaps selectedNode for the
                                    // child found after the reload, and that child need not be a
                                    // leaf.
                                    if (NavigationTreePanel.this.selectedNode.isLeaf()) {
                                        NavigationTreePanel.this.performNodeAction();
                                    }
                                }
                            } else if (tree.isCollapsed(selPath)) {
                                // Expanding passes through the will-expand listener, so the node's
                                // children are loaded as it opens.
                                tree.expandPath(selPath);
                            } else {
                                tree.collapsePath(selPath);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Adds the nodes to the tree
     */
    private void addTreeNodes(DefaultMutableTreeNode rootnode) {
        // A single holder is reused for each branch; at the end it still points at
        // NominationsNode, which the last step depends on.
        DefaultMutableTreeNode treenode = null;
        DefaultMutableTreeNode subtreenode = null;
        DefaultMutableTreeNode treenodedummy = null;

        // PrintNode gets no placeholder and stays a leaf, so a double click on it goes to
        // performNodeAction instead of toggling it.
        treenode = new DefaultMutableTreeNode(new PrintNode());
        rootnode.add(treenode);

        treenode = new DefaultMutableTreeNode(new EventCategoriesNode());
        // One PlaceholderNode child gives the categories branch an expand handle before anything
        // is loaded; its TreeItem2.expand supplies the real children when it opens.
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        treenode.add(treenodedummy);
        rootnode.add(treenode);

        // NominationsNode gets eight real group children instead of a placeholder, and each group
        // then carries its own placeholder.
        treenode = new DefaultMutableTreeNode(new NominationsNode());
        rootnode.add(treenode);

        // Each group follows the same pattern: wrap the node, add one placeholder, attach it to
        // NominationsNode. The order of these blocks is the order shown in the tree.
        subtreenode = new DefaultMutableTreeNode(new NominationMenuNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new CoachListNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new RefereeGroupNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new OfficialGroupNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new WaitlistCategoryNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new CoachesNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new RefereesNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        subtreenode = new DefaultMutableTreeNode(new OfficialsNode());
        treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
        subtreenode.add(treenodedummy);
        treenode.add(subtreenode);

        // treenode still refers to NominationsNode, so its eight groups are visible at startup;
        // expandPath also expands the root above it.
        tree.expandPath(new TreePath(treenode.getPath()));
    }

    /**
     * Display of the popup menu
     */
    private void showPopup(Component component, int posX, int posY, DefaultMutableTreeNode node) {
        // Each type check is a separate if, not an else-if. A user object that is an instance of
        // several checked types opens each matching menu in turn, and one that matches none opens
        // no menu.
        if (node.getUserObject() instanceof EventNode) {
            // A menu is built once, when its node type is first right-clicked, and later clicks
            // reuse the cached instance.
            if (rootPopup == null) {
                rootPopup = new TournamentPopupMenu(this);
            }
            // show places the menu at the click point, relative to the component that received the
            // mouse event.
            rootPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof EventCategoriesNode) {
            if (categoryPopup == null) {
                categoryPopup = new CategoryPopupMenu2(this);
            }
            categoryPopup.show(component, posX, posY);
        }

        // A single category under the categories branch gets its own menu; actionPerformed serves
        // it with the draw-mode and edit commands, and performNodeAction serves it on double
        // click.
        if (node.getUserObject() instanceof EventCategoryNode) {
            if (drawPopup == null) {
                drawPopup = new EditDrawPopupMenu(this);
            }
            drawPopup.show(component, posX, posY);
        }
        // A right click on the NominationsNode branch itself opens ReportsPopupMenu; the eight
        // groups below it each have their own menu further down.
        if (node.getUserObject() instanceof NominationsNode) {
            if (certificatePopup == null) {
                certificatePopup = new ReportsPopupMenu(this);
            }
            certificatePopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof NominationMenuNode) {
            if (competitorPopup == null) {
                competitorPopup = new NominationsPopupMenu(this);
            }
            competitorPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof CoachListNode) {
            if (coachPopup == null) {
                coachPopup = new CoachPopupMenu2(this);
            }
            coachPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof RefereeGroupNode) {
            if (refereePopup == null) {
                refereePopup = new RefereesPopupMenu(this);
            }
            refereePopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof OfficialGroupNode) {
            if (officialPopup == null) {
                officialPopup = new OfficialsPopupMenu(this);
            }
            officialPopup.show(component, posX, posY);
        }
        // The last four groups of NominationsNode (WaitlistCategoryNode, CoachesNode,
        // RefereesNode, OfficialsNode) are also the types that the waitlist.entry.title command
        // tells apart.
        if (node.getUserObject() instanceof WaitlistCategoryNode) {
            if (waitlistPopup == null) {
                waitlistPopup = new WaitlistEntryViewPopupMenu(this);
            }
            waitlistPopup.show(component, posX, posY);
        }

        if (node.getUserObject() instanceof CoachesNode) {
            if (nominationPopup == null) {
                nominationPopup = new WaitlistEntryPopupMenu(this);
            }
            nominationPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof RefereesNode) {
            if (teamPopup == null) {
                teamPopup = new WaitlistPopupMenu2(this);
            }
            teamPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof OfficialsNode) {
            if (teamNominationPopup == null) {
                teamNominationPopup = new WaitlistEntryListPopupMenu(this);
            }
            teamNominationPopup.show(component, posX, posY);
        }
        // An entry category node's menu leads to commands such as seeding, moving, merging,
        // splitting and clearing entries; each of them preselects this category by name, except
        // the merge frame, which gets its id.
        if (node.getUserObject() instanceof EntryCategoryNode) {
            if (registrationPopup == null) {
                registrationPopup = new NominationPopupMenu(this);
            }
            registrationPopup.show(component, posX, posY);
        }
        // TitledNode and LongTitledNode get different menus. The command code treats TitledNode as
        // one athlete found by name, and LongTitledNode as a team name inside its parent category.
        if (node.getUserObject() instanceof TitledNode) {
            if (teamEntryPopup == null) {
                teamEntryPopup = new CompetitorPopupMenu2(this);
            }
            teamEntryPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof LongTitledNode) {
            if (matchPopup == null) {
                matchPopup = new CompetitorPopupMenu(this);
            }
            matchPopup.show(component, posX, posY);
        }
        // CategoryNode is the type actionPerformed and performNodeAction handle as a coach entry,
        // through CoachManagerFrame and CoachDao with its id and getCatId.
        if (node.getUserObject() instanceof CategoryNode) {
            if (timetablePopup == null) {
                timetablePopup = new CoachPopupMenu(this);
            }
            timetablePopup.show(component, posX, posY);
        }
        // RefereeNode2 and RefereeNode are separate types with separate menus. A RefereeNode2 is
        // deleted through RefereeDao2, and a RefereeNode is removed through WaitlistQueries.
        if (node.getUserObject() instanceof RefereeNode2) {
            if (resultPopup == null) {
                resultPopup = new RefereePopupMenu(this);
            }
            resultPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof OfficialNode) {
            if (clubPopup == null) {
                clubPopup = new OfficialPopupMenu(this);
            }
            clubPopup.show(component, posX, posY);
        }
        // DescribedNode and DescribedEntryNode are the waiting-list counterparts of a single entry
        // and a team entry; the delete and confirm commands resolve them the same way as
        // TitledNode and LongTitledNode.
        if (node.getUserObject() instanceof DescribedNode) {
            if (entryPopup == null) {
                entryPopup = new WaitlistCopyPopupMenu(this);
            }
            entryPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof DescribedEntryNode) {
            if (athletePopup == null) {
                athletePopup = new WaitlistBasicPopupMenu(this);
            }
            athletePopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof CoachClipboardNode) {
            if (ageGroupPopup == null) {
                ageGroupPopup = new WaitlistPopupMenu(this);
            }
            ageGroupPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof RefereeNode) {
            if (weighInPopup == null) {
                weighInPopup = new WaitlistSimplePopupMenu(this);
            }
            weighInPopup.show(component, posX, posY);
        }
        // RegistrationNode is handled in the command code as an official on the waiting list,
        // through removeOfficial and registerOfficialFromWaitingList with getCategoryId.
        if (node.getUserObject() instanceof RegistrationNode) {
            if (accreditationPopup == null) {
                accreditationPopup = new WaitlistRejectPopupMenu(this);
            }
            accreditationPopup.show(component, posX, posY);
        }
        if (node.getUserObject() instanceof SignatureGroupNode) {
            if (scorePopup == null) {
                scorePopup = new ActualizePopupMenu(this);
            }
            scorePopup.show(component, posX, posY);
        }
        // The commands that act on a PrintNode are save.as.print.as and timetable.clubs, each
        // guarded by an instanceof check on selectedNode.
        if (node.getUserObject() instanceof PrintNode) {
            if (clubSettingsPopup == null) {
                clubSettingsPopup = new PrintPopupMenu2(this);
            }
            clubSettingsPopup.show(component, posX, posY);
        }
    }

    /**
     * Select node
     */
    private boolean selectNode(DefaultMutableTreeNode selnode, TreePath selpath) {
        boolean foundselnode = false;
        // The root and a null node count as found without touching selectedNode or selectedPath,
        // so those keep whatever an earlier selection left. The root also has no parent to reload.
        if (selnode == null || selnode.isRoot()) {
            foundselnode = true;
        } else {
            // The parent is made the selection first, so if the clicked node cannot be found
            // again, the parent stays selected and the method returns false.
            DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) selnode.getParent();
            selectedNode = parentnode;
            selectedPath = selpath.getParentPath();
            // Collapsing and then expanding the parent fires the will-expand listener, so the
            // parent's TreeItem2.expand runs again before its children are searched. The clicked
            // node object may be replaced during this, which is why the search below matches by
            // name and not by reference.
            tree.collapsePath(selpath.getParentPath());
            tree.expandPath(selpath.getParentPath());
            // The parent is selected now, so it stays selected if the loop finds nothing.
            tree.setSelectionPath(selpath.getParentPath());
            try {
                // Matching uses getName equality, and the first child with an equal name wins
                // because of the break. For example, if the clicked node is named "X" and after
                // the reload children 0..4 hold "A","X","B","X","C", index 1 is selected even if
                // the later "X" was clicked.
                TreeItem2 lastactioninode = (TreeItem2) selnode.getUserObject();
                for (int i = 0; i < parentnode.getChildCount(); i++) {
                    TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) parentnode.getChildAt(i)).getUserObject();
                    if (childnode.getName().equals(lastactioninode.getName())) {
                        DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) parentnode.getChildAt(i);
                        TreePath newselpath = new TreePath(newselnode.getPath());
                        // JTree ignores expandPath on a leaf. On an inner node it fires the
                        // will-expand listener, so the found node's children are loaded as it is
                        // selected.
                        tree.expandPath(newselpath);
                        tree.setSelectionPath(newselpath);
                        foundselnode = true;
                        selectedNode = newselnode;
                        selectedPath = newselpath;
                        break;
                    }
                }
            } catch (Exception e1) {
            }
        }
        // True means selectedNode and selectedPath now point at the node found again, or that the
        // root or null was passed.
        return foundselnode;
    }

    /**
     * Execute the action
     */
    private void performNodeAction() {
        // Runs only after a double click on a node that is still a leaf after selectNode. It reads
        // the selected node's TreeItem2 and opens the matching editor or print view; like
        // showPopup, every type is checked separately.
        TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
        if (lastactioninode instanceof EventCategoryNode) {
            // The category frame is made visible before selectCategory picks the row by the node's
            // name.
            EventCategoryFrame kattabdaten = new EventCategoryFrame(EventData.getInstance().getDesignationAndStartDate(), false);
            kattabdaten.setVisible(true);
            kattabdaten.selectCategory(lastactioninode.getName());
        }
        if (lastactioninode instanceof TitledNode) {
            try {
                // The athlete is found by display name, so the node name must match the stored
                // name. Its registration number goes to the frame as a string, for example 1042
                // becomes "1042". A failing lookup ends in the empty catch and nothing opens.
                Athlete ath
                        = org.belrerio.set.db.category.AthleteDao
                        .findByName(lastactioninode.getName());
                new CompetitorFrame("" + ath.getRegistrationNumber());
            } catch (Exception e1) {
            }
        }
        if (lastactioninode instanceof LongTitledNode) {
            try {
                // A team node's parent is its category node, whose getId must parse as an int
                // category number; for example "17" leads to CategoryDao3.findByNumber(17), and a
                // non-numeric id ends in the catch below.
                DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                CategoryInfo cat
                        = CategoryDao3.findByNumber(Integer
                                .parseInt(catinode.getId()));
                // The club is found from the team name within the current event and this category.
                // The frame then gets the event number, category number, team name and club id,
                // with the numbers turned into strings by concatenation.
                int clubid = TeamQueries.findClubIdByTeamName(lastactioninode.getName(),
                        EventData.getInstance().getNumber(),
                        cat.getCategoryNumber());
                Club club = org.belrerio.set.db.category.ClubQueries
                        .findClubByNumber(clubid);
                new TeamManagerFrame("" + EventData.getInstance().getNumber(),
                        "" + cat.getCategoryNumber(),
                        lastactioninode.getName(),
                        "" + club.getClubId());
            } catch (Exception e1) {
                // Failures in the team lookup are printed to standard error rather than shown to
                // the user.
                e1.printStackTrace();
            }
        }
        if (lastactioninode instanceof CategoryNode) {
            // Coach, referee and official entries pass their getId string straight to the editor.
            // The waiting-list types CoachClipboardNode, RefereeNode and RegistrationNode below
            // open the same three editors.
            new CoachManagerFrame(lastactioninode.getId());
        }
        if (lastactioninode instanceof RefereeNode2) {
            new RefereeWindow(lastactioninode.getId());
        }
        if (lastactioninode instanceof OfficialNode) {
            new OfficialEditor(lastactioninode.getId());
        }
        if (lastactioninode instanceof PrintNode) {
            // The print view is started with an empty list, true and null; the save.as.print.as
            // command starts it with false in that place.
            DTMMain.startDTMShowPrint(new ArrayList<>(), true, null);
        }
        if (lastactioninode instanceof DescribedNode) {
            // Same name lookup as for TitledNode but without a try block, so an exception here
            // propagates out of the mouse handler.
            Athlete ath
                    = org.belrerio.set.db.category.AthleteDao
                    .findByName(lastactioninode.getName());
            new CompetitorFrame("" + ath.getRegistrationNumber());
        }
        if (lastactioninode instanceof CoachClipboardNode) {
            new CoachManagerFrame(lastactioninode.getId());
        }
        if (lastactioninode instanceof RefereeNode) {
            new RefereeWindow(lastactioninode.getId());
        }
        if (lastactioninode instanceof RegistrationNode) {
            new OfficialEditor(lastactioninode.getId());
        }
    }

    /**
     * Action listener for the menu
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Commands are matched by comparing the action command with translated labels; some labels
        // are built from several keys with spaces or separators. A command whose text differs in
        // any character reaches no branch. Branches that act on a node read selectedNode, which
        // the right click set through selectNode before the menu opened.
        String cmd = evt.getActionCommand();
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.event.change"))) {
            /**
             * Ändern der Veranstaltung
             */
            if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
                new org.belrerio.set.event.select.EventSelectFrame(
                        MainFrame.getInstance().getUsername(),
                        MainFrame.getInstance().getUserId());
                // The event selector is created first; only then is the layout saved and the main
                // window hidden and disposed.
                this.mainWindow.saveLayout();
                this.mainWindow.setVisible(false);
                this.mainWindow.dispose();
            } else {
                new org.belrerio.set.utils.dialog.MessageDialog(
                        org.belrerio.set.i18n2.Translator.translate("error.open.draws"));
            }
        }
        // Opens the report of the event's categories; it does not depend on the selection.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.cat.event"))) {
            /**
             * Report über die Kategorien der Veranstaltung auswählen
             */
            new org.belrerio.set.clubreport.ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("report.cat.of.event")
            );
        }

        // Refresh: collapsing and re-expanding selectedPath runs its TreeItem2.expand again
        // through the will-expand listener, then the same path is selected again. Nothing happens
        // before the first non-root selection.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("system.actualize"))) {
            if (selectedNode != null) {
                tree.collapsePath(selectedPath);
                tree.expandPath(selectedPath);
                tree.setSelectionPath(selectedPath);
            }
        }
        // The label is "<category edit> (<data>)". For the categories branch it opens the category
        // statistics report, not an editor.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.cat.edit")
                + " (" + org.belrerio.set.i18n2.Translator.translate("main.border.data") + ")")) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof EventCategoriesNode) {
                    new org.belrerio.set.clubreport.ReportLauncher(
                            EventData.getInstance().getDesignationAndStartDate(),
                            org.belrerio.set.i18n2.Translator.translate("statistics.cats")
                    );
                }
            }
        }
        // The label is "<event categories> - <draw mode>". For the categories branch it opens the
        // draw-mode frame with true; the draw.mode command below opens it with false for a single
        // category.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.cat.event")
                + " - " + org.belrerio.set.i18n2.Translator.translate("draw.mode"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof EventCategoriesNode) {
                    CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(EventData.getInstance()
                            .getDesignationAndStartDate(), true);
                    katdraw.setVisible(true);
                }
            }
        }
        // The two copy wizards are separate commands with separate labels; both act only when the
        // categories branch is selected.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("event.copy.cats.title"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof EventCategoriesNode) {
                   org.belrerio.set.copyevent.CopyCatsLauncher.openCopyCatsWizard();
                }
            }
        }
        // The text passed to translate here is a whole English sentence rather than a dotted key,
        // and the command must equal whatever translate returns for it.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("Copy category settings from other event"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof EventCategoriesNode) {
                    org.belrerio.set.copycats3.CopyCatsWizard.open();
                }
            }
        }

        // For a single category the frame is shown first and then searchCategory moves to the row
        // with the node's name.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("draw.mode"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof EventCategoryNode) {
                    CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(EventData.getInstance()
                            .getDesignationAndStartDate(), false);
                    katdraw.setVisible(true);
                    katdraw.searchCategory(lastactioninode.getName());
                }
            }
        }
        // Opens the category editor without looking at the selection.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.cat.add.new"))) {
            new CategoryManagerFrame("");
        }
        // The edit/delete nominations command means different things per node type: the
        // nominations window for the menu node, whole-group reports for the four list groups, and
        // the nominations window preset to a category for an entry category.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.nominations.edit_delete"))) {
            /**
             * Meldungen editieren oder löschen
             */
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    new org.belrerio.set.registration.NominationWindow(EventData.getInstance().getDesignationAndStartDate());
                }
                if (lastactioninode instanceof CoachListNode) {
                    new org.belrerio.set.clubreport.ReportLauncher(
                            EventData.getInstance().getDesignationAndStartDate(),
                            org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches")
                    );
                }
                if (lastactioninode instanceof RefereeGroupNode) {
                    new org.belrerio.set.clubreport.ReportLauncher(
                            EventData.getInstance().getDesignationAndStartDate(),
                            org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees")
                    );
                }
                if (lastactioninode instanceof OfficialGroupNode) {
                    new org.belrerio.set.clubreport.ReportLauncher(
                            EventData.getInstance().getDesignationAndStartDate(),
                            org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials")
                    );
                }
                if (lastactioninode instanceof WaitlistCategoryNode) {
                    new org.belrerio.set.clubreport.ReportLauncher(
                            EventData.getInstance().getDesignationAndStartDate(),
                            org.belrerio.set.i18n2.Translator.translate("report.nom.all.waitinglist")
                    );
                }

                if (lastactioninode instanceof EntryCategoryNode) {
                    org.belrerio.set.registration.NominationWindow nbear = new org.belrerio.set.registration.NominationWindow(EventData.getInstance()
                            .getDesignationAndStartDate());
                    // The window is created first and then set to the category named by the node.
                    nbear.selectCategory(lastactioninode.getName());
                }
            }
        }
        // Delete: each node type removes its own kind of record. Team, coach, referee, official,
        // pool and category entries are deleted only when the confirmation returns 0. The
        // waiting-list types further down are removed without asking. Nothing in this branch
        // reloads the tree; the actualize command re-expands selectedPath to show the new state.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("system.delete"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    // For the nominations menu node nothing is deleted here; a category selection
                    // frame opens instead.
                    new org.belrerio.set.draw.select.CategorySelectFrame(7);
                }
                if (lastactioninode instanceof TitledNode) {
                    try {
                        // The registration is found from the parent category's numeric id and the
                        // athlete's name; any failure, including a bad id, ends in the empty
                        // catch.
                        if (CategoryDeleteDialog.confirmCategoryDelete(this) == 0) {
                            DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                            TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                            CategoryInfo cat
                                    = CategoryDao3.findByNumber(Integer
                                            .parseInt(catinode.getId()));
                            Athlete ath
                                    = org.belrerio.set.db.category.AthleteDao
                                    .findByName(lastactioninode.getName());
                            RegistrationQueries.deleteRegistration(cat, ath);
                        }
                    } catch (Exception e1) {
                    }
                }
                if (lastactioninode instanceof LongTitledNode) {
                    try {
                        if (CategoryDeleteDialog.confirmCategoryDelete(this) == 0) {
                            DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                            TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                            CategoryInfo cat
                                    = CategoryDao3.findByNumber(Integer
                                            .parseInt(catinode.getId()));
                            // A team entry is deleted through an Athlete that carries only the
                            // team name, so deleteRegistration receives that name and no other
                            // athlete field.
                            Athlete ath = new Athlete();
                            ath.setName((lastactioninode.getName()));
                            RegistrationQueries.deleteRegistration(cat, ath);
                        }
                    } catch (Exception e1) {
                    }
                }
                if (lastactioninode instanceof CategoryNode) {
                    if (CategoryDeleteDialog.confirmCategoryDelete(this) == 0) {
                        // Coach entries are deleted by the node's id and its getCatId, so no
                        // lookup through the parent node is needed.
                        org.belrerio.set.db.category.CoachDao
                                .deleteNominationFromCategory(lastactioninode.getId(), ((CategoryNode) lastactioninode).getCatId());

                    }
                }
                if (lastactioninode instanceof RefereeNode2) {
                    if (CategoryDeleteDialog.confirmCategoryDelete(this) == 0) {
                        RefereeDao2.deleteEntryByCategory(lastactioninode.getId(),
                                ((RefereeNode2) lastactioninode).getCatId());
                    }
                }
                if (lastactioninode instanceof OfficialNode) {
                    if (CategoryDeleteDialog.confirmCategoryDelete(this) == 0) {
                        org.belrerio.set.db.category.OfficialDao
                                .deleteEntryInCategory(lastactioninode.getId(), ((OfficialNode) lastactioninode).getCatId());
                    }
                }
                if (lastactioninode instanceof PoolGroupNode) {
                    // Pool entries are found by the node's name through CategoryDao3.findByName,
                    // not by an id.
                    CategoryInfo cat = CategoryDao3.findByName(lastactioninode
                            .getName());
                    if (DeleteDataDialog.confirm(org.belrerio.set.i18n2.Translator
                            .translate("load.result.delete.option.text")
                            + " " + cat.getCategoryName(),
                            org.belrerio.set.i18n2.Translator
                                    .translate("general.attention"),
                            this) == 0) {
                        // Draw entries are removed only while ResultQueries2 reports the category
                        // as not yet saved for this event; once results are saved, an error naming
                        // the category is shown and nothing is deleted.
                        if (ResultQueries2.isCategorySaved(cat,
                                EventData.getInstance().getNumber())) {
                            new org.belrerio.set.utils.dialog.MessageDialog(
                                    org.belrerio.set.i18n2.Translator
                                            .translate("general.error")
                                    + "! "
                                    + cat.getCategoryName()
                                    + " "
                                    + org.belrerio.set.i18n2.Translator
                                            .translate("draw.save.all.to.write.already.saved"));
                        } else {
                            org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover
                                    .deleteEntries(cat);
                        }
                    }
                }
                if (lastactioninode instanceof EntryCategoryNode) {
                    try {
                        // Clearing an entry category asks with a message built from two translated
                        // parts around the category name, then clears every entry of the category
                        // found by that name.
                        if (DeleteDataDialog.confirm(org.belrerio.set.i18n2.Translator
                                .translate("question.delete.delete.registrations")
                                + " "
                                + lastactioninode.getName()
                                + " "
                                + org.belrerio.set.i18n2.Translator
                                        .translate("question.delete.delete.file2"),
                                org.belrerio.set.i18n2.Translator
                                        .translate("general.attention"),
                                this) == 0) {
                            CategoryInfo cat = CategoryDao3.findByName(lastactioninode
                                    .getName());
                            RegistrationQueries
                                    .clearCategoryEntries(cat);
                        }
                    } catch (Exception e1) {
                    }
                }
                if (lastactioninode instanceof DescribedNode) {
                    // Waiting-list removal follows the same lookup as a registration delete:
                    // category from the parent's numeric id, athlete by name, but without
                    // confirmation or try.
                    DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                    TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                    CategoryInfo cat
                            = CategoryDao3.findByNumber(Integer
                                    .parseInt(catinode.getId()));
                    Athlete ath
                            = org.belrerio.set.db.category.AthleteDao
                            .findByName(lastactioninode.getName());
                    WaitlistQueries.removeEntry(cat, ath);
                }
                if (lastactioninode instanceof DescribedEntryNode) {
                    DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                    TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                    CategoryInfo cat
                            = CategoryDao3.findByNumber(Integer
                                    .parseInt(catinode.getId()));
                    // A waiting-list team is removed through an Athlete that holds only the team
                    // name.
                    Athlete ath = new Athlete();
                    ath.setName((lastactioninode.getName()));
                    WaitlistQueries.removeEntry(cat, ath);
                }
                if (lastactioninode instanceof CoachClipboardNode) {
                    // CoachClipboardNode keeps its category id as a string that is parsed here,
                    // while RefereeNode and RegistrationNode pass their category ids as the
                    // getters return them.
                    WaitlistQueries.removeCoach(lastactioninode.getId(),
                            Integer.parseInt(((CoachClipboardNode) lastactioninode).getCategoryId()));
                }
                if (lastactioninode instanceof RefereeNode) {
                    WaitlistQueries.removeReferee(lastactioninode.getId(),
                            ((RefereeNode) lastactioninode).getCatId());
                }
                if (lastactioninode instanceof RegistrationNode) {
                    WaitlistQueries.removeOfficial(lastactioninode.getId(),
                            ((RegistrationNode) lastactioninode).getCategoryId());
                }
            }
        }
        // These three report commands open whole-event lists of nominated coaches, referees and
        // officials, whatever is selected.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches"))) {
            new org.belrerio.set.clubreport.ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches")
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees"))) {
            new org.belrerio.set.clubreport.ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees")
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials"))) {
            new org.belrerio.set.clubreport.ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials")
            );
        }
        // The waiting-list command opens a report for the waiting-list category group, but a
        // search view for the coach, referee and official waiting lists.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("waitlist.entry.title"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof WaitlistCategoryNode) {
                    new org.belrerio.set.clubreport.ReportLauncher(
                            EventData.getInstance().getDesignationAndStartDate(),
                            org.belrerio.set.i18n2.Translator.translate("report.nom.all.waitinglist")
                    );
                }
                if (lastactioninode instanceof CoachesNode) {
                    org.belrerio.set.clubreport.ReportLauncher.showCoachWaitingSearch(null, 0);
                }
                if (lastactioninode instanceof RefereesNode) {
                    org.belrerio.set.clubreport.ReportLauncher.showRefereeWaitingSearch(null, 0);
                }
                if (lastactioninode instanceof OfficialsNode) {
                    org.belrerio.set.clubreport.ReportLauncher.showOfficialWaitingSearch(null, 0);
                }
            }
        }
        // These registration frames open straight away, whatever is selected.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.nominations.ind"))) {
            new org.belrerio.set.registration.IndividualNominationFrame(0);
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.nominations.team"))) {
            new org.belrerio.set.registration.TeamNominationFrame(0);
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("registration.regcoach.head"))) {
            new org.belrerio.set.registration.CoachRegistrationFrame();
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("registration.regreferee.head"))) {
            new org.belrerio.set.registration.RegistrationFrame();
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("registration.regofficial.head"))) {
            new org.belrerio.set.registration.OfficialRegistrationFrame();
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.name.searchdelete"))) {
            new org.belrerio.set.category.CompInCategoryFrame(EventData.getInstance()
                    .getDesignationAndStartDate());
        }
        // With no selection a plain seeding frame opens. With a selection, only a
        // NominationMenuNode or an EntryCategoryNode opens one, the latter preset to its category
        // by name; any other type opens nothing. The move, merge and split commands below follow
        // the same rule.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.nominations.place"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    new org.belrerio.set.category.SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
                }
                if (lastactioninode instanceof EntryCategoryNode) {
                    org.belrerio.set.category.SeedingFrame setzen = new org.belrerio.set.category.SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
                    setzen.selectCategory(lastactioninode.getName());
                }
            } else {
                new org.belrerio.set.category.SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("weight.control.title"))) {
            new org.belrerio.set.clubreport.ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("weight.control.title")
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("entry.control.list"))) {
            new org.belrerio.set.clubreport.ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("entry.control.list")
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.cat.merge.ind"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    // The move frame is opened with mode 1 here and with mode 0 under
                    // registration.put.together.cats; both take the event's designation and start
                    // date.
                    new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
                }
                if (lastactioninode instanceof EntryCategoryNode) {
                    org.belrerio.set.category.RegistrationMoveFrame zuskat = new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
                    zuskat.selectSourceCategory(lastactioninode.getName());
                }
                // For a single or team entry, the source category comes from the parent node's
                // numeric id, and the row to preselect comes from the entry's name.
                if ((lastactioninode instanceof TitledNode) || (lastactioninode instanceof LongTitledNode)) {
                    DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode
                            .getParent();
                    TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                    CategoryInfo cat
                            = CategoryDao3.findByNumber(Integer
                                    .parseInt(catinode.getId()));
                    org.belrerio.set.category.RegistrationMoveFrame zuskat = new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
                    zuskat.selectSourceCategory(cat.getCategoryName());
                    zuskat.selectSourceRowByName(lastactioninode.getName());
                }
            } else {
                new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("registration.put.together.cats"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);
                }
                if (lastactioninode instanceof EntryCategoryNode) {
                    org.belrerio.set.category.RegistrationMoveFrame zuskat = new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);
                    zuskat.selectSourceCategory(lastactioninode.getName());
                }
            } else {
                new org.belrerio.set.category.RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.cat.merge"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    new org.belrerio.set.category.CategoryMergeFrame();
                }
                if (lastactioninode instanceof EntryCategoryNode) {
                    org.belrerio.set.category.CategoryMergeFrame merge = new org.belrerio.set.category.CategoryMergeFrame();
                    // The merge frame is preset by the node id, while the seeding, move and split
                    // frames are preset by the node name.
                    merge.selectCategory(lastactioninode.getId());
                }
            } else {
                new org.belrerio.set.category.CategoryMergeFrame();
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("category.part.title"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof NominationMenuNode) {
                    new org.belrerio.set.category.CategorySplitFrame();
                }
                if (lastactioninode instanceof EntryCategoryNode) {
                    org.belrerio.set.category.CategorySplitFrame zuskat = new org.belrerio.set.category.CategorySplitFrame();
                    zuskat.selectCategory(lastactioninode.getName());
                }
            } else {
                new org.belrerio.set.category.CategorySplitFrame();
            }
        }
        // Opens the same editors as performNodeAction for six of its types, but from a menu, so
        // the node does not have to be a leaf.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.edit"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode
                        = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof EventCategoryNode) {
                    EventCategoryFrame kattabdaten
                            = new EventCategoryFrame(EventData.getInstance()
                                    .getDesignationAndStartDate(),
                                    false);
                    kattabdaten.setVisible(true);
                    kattabdaten.selectCategory(lastactioninode.getName());
                }
                if (lastactioninode instanceof TitledNode) {
                    try {
                        Athlete ath
                                = org.belrerio.set.db.category.AthleteDao
                                .findByName(lastactioninode.getName());
                        new CompetitorFrame("" + ath.getRegistrationNumber());
                    } catch (Exception e1) {
                    }
                }
                // Same team lookup as in performNodeAction: parent category id, then club id by
                // team name, event and category, then the club record; errors are printed.
                if (lastactioninode instanceof LongTitledNode) {
                    try {
                        DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode
                                .getParent();
                        TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                        CategoryInfo cat
                                = CategoryDao3.findByNumber(Integer
                                        .parseInt(catinode.getId()));
                        int clubid
                                = TeamQueries.findClubIdByTeamName(lastactioninode
                                        .getName(),
                                        EventData.getInstance().getNumber(),
                                        cat.getCategoryNumber());
                        Club club
                                = org.belrerio.set.db.category.ClubQueries
                                .findClubByNumber(clubid);
                        new TeamManagerFrame(
                                "" + EventData.getInstance().getNumber(),
                                "" + cat.getCategoryNumber(), lastactioninode.getName(),
                                "" + club.getClubId());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                if (lastactioninode instanceof CategoryNode) {
                    new CoachManagerFrame(lastactioninode.getId());
                }
                if (lastactioninode instanceof RefereeNode2) {
                    new RefereeWindow(
                            lastactioninode.getId());
                }
                if (lastactioninode instanceof OfficialNode) {
                    new OfficialEditor(
                            lastactioninode.getId());
                }
            }
        }
        // The label joins three translated parts: "<individual draw> / <team draw> <nominations>".
        // It opens the all-nominations report.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("main.menu.draw.ind")
                + " / " + org.belrerio.set.i18n2.Translator.translate("main.menu.draw.team")
                + " " + org.belrerio.set.i18n2.Translator.translate("main.menu.nominations"))) {
            new ReportLauncher(
                    EventData.getInstance().getDesignationAndStartDate(),
                    org.belrerio.set.i18n2.Translator.translate("report.nom.all")
            );
        }
        // The label is "<add> <nominations>". An entry category opens the team or the individual
        // nomination frame, depending on the category found by the node's numeric id.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("activity_monitor_tatami_button_add")
                + " " + org.belrerio.set.i18n2.Translator.translate("main.menu.nominations"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode
                        .getUserObject();
                if (lastactioninode instanceof EntryCategoryNode) {
                    CategoryInfo cat
                            = CategoryDao3.findByNumber(Integer
                                    .parseInt(lastactioninode.getId()));
                    // Only the exact text "t" chooses the team frame; any other value, such as
                    // "f", opens the individual frame.
                    if (cat.getTeam().equals("t")) {
                        new org.belrerio.set.registration.TeamNominationFrame(0);
                    } else {
                        new org.belrerio.set.registration.IndividualNominationFrame(0);
                    }
                }
            }
        }
        // Confirming a waiting-list entry moves it into the registrations; each type resolves its
        // category, person or id the same way as the delete branch.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("waitlist.confirm.entry"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof DescribedNode) {
                    DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                    TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                    CategoryInfo cat = CategoryDao3.findByNumber((Integer.parseInt(catinode.getId())));
                    Athlete ath = org.belrerio.set.db.category.AthleteDao.findByName(lastactioninode.getName());
                    // The club comes from the athlete's own club number, and only its name is
                    // passed to registerFromWaitingList.
                    Club club = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath.getClubNumber());
                    RegistrationQueries.registerFromWaitingList(cat, ath, club.getName());
                }
                if (lastactioninode instanceof DescribedEntryNode) {
                    DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                    TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                    CategoryInfo cat = CategoryDao3.findByNumber((Integer.parseInt(catinode.getId())));
                    // A waiting-list team has no athlete record, so the club id is found through
                    // WaitlistTeamQueries by team name, event and category; the Athlete passed on
                    // holds only the team name.
                    int clubid = WaitlistTeamQueries.findWaitlistClubId(lastactioninode.getName(),
                            EventData.getInstance().getNumber(),
                            cat.getCategoryNumber());
                    Club club = org.belrerio.set.db.category.ClubQueries.findClubByNumber(clubid);
                    Athlete ath = new Athlete();
                    ath.setName((lastactioninode.getName()));
                    RegistrationQueries.registerFromWaitingList(cat, ath, club.getName());
                }
                if (lastactioninode instanceof CoachClipboardNode) {
                    // The node id must be numeric, for example "25" becomes 25; otherwise parseInt
                    // throws out of actionPerformed.
                    int id = Integer.parseInt(lastactioninode.getId());
                    RegistrationQueries.registerCoachFromWaitingList(id, Integer.parseInt(((CoachClipboardNode) lastactioninode).getCategoryId()));
                }
                if (lastactioninode instanceof RefereeNode) {
                    int id = Integer.parseInt(lastactioninode.getId());
                    RegistrationQueries.registerRefereeFromWaitingList(id, ((RefereeNode) lastactioninode).getCatId());
                }
                if (lastactioninode instanceof RegistrationNode) {
                    int id = Integer.parseInt(lastactioninode.getId());
                    RegistrationQueries.registerOfficialFromWaitingList(id, ((RegistrationNode) lastactioninode).getCategoryId());
                }
            }
        }
        /**
         * Accreditation of competitor
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor"))) {
            // A single athlete is exported by registration number, and a team as the list of its
            // members; both pass true as the second argument.
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof TitledNode) {
                    try {
                        Athlete ath = org.belrerio.set.db.category.AthleteDao.findByName(lastactioninode.getName());
                        AccreditationExport.exportAthleteById(ath.getRegistrationNumber(), true);
                    } catch (Exception e1) {
                    }
                }
                if (lastactioninode instanceof LongTitledNode) {
                    try {
                        DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                        TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                        CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
                        // Team members are gathered by team id within this event and category, and
                        // the strings from getTeamNnrStrings are exported together in one call.
                        int teamid = TeamQueries.findTeamIdByName(lastactioninode.getName(),
                                EventData.getInstance().getNumber(),
                                cat.getCategoryNumber());
                        ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
                        AccreditationExport.exportAthletesByIds(team, true);
                    } catch (Exception e1) {
                    }
                }
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor.backnumbercard"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                // Back-number cards resolve athletes and teams the same way as the accreditation
                // export above; failures end in the empty catch.
                if (lastactioninode instanceof TitledNode) {
                    try {
                        Athlete ath = org.belrerio.set.db.category.AthleteDao.findByName(lastactioninode.getName());
                        NumberCardReport.printPersonCards(ath.getRegistrationNumber());
                    } catch (Exception e1) {
                    }
                }
                if (lastactioninode instanceof LongTitledNode) {
                    try {
                        DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) selectedNode.getParent();
                        TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
                        CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
                        int teamid = TeamQueries.findTeamIdByName(lastactioninode.getName(),
                                EventData.getInstance().getNumber(),
                                cat.getCategoryNumber());
                        ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
                        NumberCardReport.printPersonsCards(team);
                    } catch (Exception e1) {
                    }
                }
            }
        }

        // Coach, referee and official accreditation exports parse the node id as an int. Only
        // NumberFormatException is caught, so a bad id exports nothing, and other exceptions
        // propagate.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("accreditation.coach"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof CategoryNode) {
                    try {
                        AccreditationExport.exportCoachById(Integer.parseInt(lastactioninode.getId()), true);
                    } catch (NumberFormatException e1) {
                    }
                }
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("accreditation.referee"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof RefereeNode2) {
                    try {
                        AccreditationExport.exportRefereeById(Integer.parseInt(lastactioninode.getId()), true);
                    } catch (NumberFormatException e1) {
                    }
                }
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("accreditation.official"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof OfficialNode) {
                    try {
                        AccreditationExport.exportOfficialById(Integer.parseInt(lastactioninode.getId()), true);
                    } catch (NumberFormatException e1) {
                    }
                }
            }
        }
        // A TableListNode exports its category's competitors by the node's numeric id; a TableNode
        // exports results without any argument.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("certificate"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof TableListNode) {
                    try {
                        FileReport.exportCategoryCompetitors(Integer.parseInt(lastactioninode.getId()));
                    } catch (NumberFormatException e1) {
                    }
                }
                if (lastactioninode instanceof TableNode) {
                    try {
                        FileReport.exportResults();
                    } catch (NumberFormatException e1) {
                    }
                }
            }
        }
        // Same print view as the PrintNode double click, but started with false instead of true.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("save.as.print.as"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof PrintNode) {
                    try {
                        DTMMain.startDTMShowPrint(new ArrayList<>(), false, null);
                    } catch (Exception e1) {
                    }
                }
            }
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("matchtime.edit.set"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof PrintNode) {
                }
            }
        }
        // Opens a selection frame, only when the print node is selected.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("timetable.clubs"))) {
            if (selectedNode != null) {
                TreeItem2 lastactioninode = (TreeItem2) selectedNode.getUserObject();
                if (lastactioninode instanceof PrintNode) {
                    try {
                        new org.belrerio.set.selection.SelectionFrame(38);
                    } catch (Exception e1) {
                    }
                }
            }
        }
        // Every node opened by expandAll passes through the will-expand listener, so each branch
        // loads its children as it opens.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("general.expandall"))) {
            tree.expandAll();
        }
        // Collapses every branch; the loaded children stay in the model until a branch is expanded
        // again and reloaded.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("general.collapseall"))) {
            tree.collapseAll();
        }
        /**
         * Report: Meldungen pro Nation
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"))) {
            // The reports from here to the end are built for the current event number alone; none
            // of them reads selectedNode.
            new org.belrerio.set.participation.CountryEntriesReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Meldungen pro Verein
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"))) {
            new org.belrerio.set.participation.ClubEntriesReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        // The plain and the by-club variant of a report share a key; the by-club label adds a
        // space and the translated general.by.club, as in "<participation> <by club>".
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"))) {
            new org.belrerio.set.participation.ParticipationTotalReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall")
                + " " + org.belrerio.set.i18n2.Translator.translate("general.by.club"))) {
            new org.belrerio.set.participation.ParticipationTotalClubReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"))) {
            new org.belrerio.set.report.participation.lists.EntriesReport(
                    EventData.getInstance().getNumber(),
                    "", ""
            );
        }
        /**
         * Report: Meldungen pro Verein
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries")
                + " " + org.belrerio.set.i18n2.Translator.translate("general.by.club"))) {
            new org.belrerio.set.participation.EntriesClubReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Meldungen pro Geburtstag
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"))) {
            // The birth-date query and its by-club variant follow the same plain/by-club label
            // pattern as the other reports.
            new org.belrerio.set.participation.BirthQuery(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Meldungen pro Geburtstag je Verein
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")
                + " " + org.belrerio.set.i18n2.Translator.translate("general.by.club"))) {
            new org.belrerio.set.participation.ClubQuery(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Anzahl Teilnehmer
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"))) {
            new org.belrerio.set.participation.ParticipationReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Anzahl Teilnehmer
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")
                + " " + org.belrerio.set.i18n2.Translator.translate("general.by.club"))) {
            new org.belrerio.set.participation.ParticipationCountClubReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Statistic
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"))) {
            new org.belrerio.set.participation.CategoryStatisticsReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Report: Medaillenspiegel
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"))) {
            // The medal table is shown for the current event; the two leading numbers are passed
            // to showMedalsByResult unchanged.
            org.belrerio.set.output.MedalTables.showMedalsByResult(2, 3,
                    EventData.getInstance().getNumber());
        }
        /**
         * Report/Publish: Classification 8
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"))) {
            // The result list type and result type are set on the shared MainFrame before
            // publishing and are not reset afterwards, so the classification chosen here stays set
            // after the export.
            MainFrame.getInstance().setResultListType(0);
            MainFrame.getInstance().setResultType(8);
            ResultListExporter.publishResultsByVersion
             (EventData.getInstance().getNumber());
        }
        /**
         * Report/Publish: Classification 3
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"))) {
            // Same publish call as the classification-8 branch, with result type 3.
            MainFrame.getInstance().setResultListType(0);
            MainFrame.getInstance().setResultType(3);
            ResultListExporter.publishResultsByVersion
             (EventData.getInstance().getNumber());
        }
        /**
         * Report: Anzahl Mitarbeiter
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"))) {
            // The officials-by-category report and its by-club variant below follow the same
            // plain/by-club label pattern.
            new org.belrerio.set.participation.OfficialsCategoryReport(
                    EventData.getInstance().getNumber(),
                    "", ""
            );
        }
        /**
         * Report: Anzahl Mitarbeiter
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")
                + " " + org.belrerio.set.i18n2.Translator.translate("general.by.club"))) {
            new org.belrerio.set.participation.OfficialsClubReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Lists all officials ordered by country
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"))) {
            new org.belrerio.set.participation.OfficialsCountryReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        /**
         * Lists all officials ordered by club
         */
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"))) {
            new ClubOfficialsReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryidcards"))) {
            new org.belrerio.set.participation.ParticipationTotalReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.doccomments"))) {
            new org.belrerio.set.participation.ParticipationTotalReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("report.entiries.in.categories"))) {
            // The entry list by category is opened with false here; the next command, whose label
            // adds " 1 " and the competitor accreditation title, opens the same report with true.
            new org.belrerio.set.ac.report.participation.CategoryEntryListReport(
                    EventData.getInstance().getNumber(),
                    "",
                    "",
                    false
            );
        }

        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("report.entiries.in.categories") + " 1 "
                + org.belrerio.set.i18n2.Translator.translate("accreditation.competitor.title"))) {
            new org.belrerio.set.ac.report.participation.CategoryEntryListReport(
                    EventData.getInstance().getNumber(),
                    "",
                    "",
                    true
            );
        }

        // The label is "<entries in categories> - <weigh-in>", and it opens a separate
        // participation-entries report.
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("report.entiries.in.categories")
                + " - " + org.belrerio.set.i18n2.Translator.translate("general.weigh.in"))) {
            new org.belrerio.set.ac.report.participation.ParticipationEntriesReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
        if (cmd.equals(org.belrerio.set.i18n2.Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")
                + " - " + org.belrerio.set.i18n2.Translator.translate("accreditation.official.title"))) {
            // The label is "<participation count> - <official title>", and it opens the officials
            // participation report.
            new org.belrerio.set.participation.OfficialsParticipationReport(
                    EventData.getInstance().getNumber(),
                    "",
                    ""
            );
        }
    }
}
