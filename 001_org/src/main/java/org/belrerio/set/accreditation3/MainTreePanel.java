/*
 * Builds the navigation tree shown in the main window for the current event and turns clicks on it
 * into editors, reports and database changes. initTree creates a root labelled with the event and
 * two group nodes, each holding a placeholder child; a node's real children come from its
 * TreeItem2 expand method, which runs just before the node opens. A right-click or a double-click
 * first goes through selectNodePath, which reloads the parent and records the chosen node in
 * lastSelectedNode and lastSelectedPath. showPopupMenu then shows a menu chosen by the node's
 * type, and actionPerformed, which each menu is built with, reads that recorded node to decide
 * what a translated command acts on.
 */
package org.belrerio.set.accreditation3;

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
import javax.swing.SwingWorker;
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
import org.belrerio.set.copyevent.CopyCatsLauncher;
import org.belrerio.set.copycats3.CopyCatsWizard;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.CompInCategoryFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.db.category.WaitlistTeamQueries;
import org.belrerio.set.etournament.ActionSubmitter;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.categorysettings.EventCategoryFrame;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.NominationWindow;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.ac.report.participation.ParticipationEntriesReport;
import org.belrerio.set.participation.BirthQuery;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.ClubEntriesReport;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.participation.ClubQuery;
import org.belrerio.set.participation.CountryEntriesReport;
import org.belrerio.set.participation.EntriesClubReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.participation.OfficialsCountryReport;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.ParticipationCountClubReport;
import org.belrerio.set.participation.ParticipationReport;
import org.belrerio.set.participation.ParticipationTotalClubReport;
import org.belrerio.set.participation.ParticipationTotalReport;
import org.belrerio.set.dock.MainFrame2;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.ui.tree.TreeCellIconRenderer;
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
import org.belrerio.set.ui.tree.nodes.RegistrationNode;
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
import org.belrerio.set.utils.dialog.CategoryDeleteDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Acts as the listener for its own menus: each popup is built with this panel. actionPerformed
 * tells commands apart only by comparing the command text with translated strings, so menu labels
 * and the checks here must use the same keys and the same separators.
 */
public class MainTreePanel extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = -5029924198592707653L;
	/**
	 * Created in initTree; JXTree supplies the rollover highlighting and the expandAll and
	 * collapseAll calls used by actionPerformed.
	 */
	JXTree tree;
	JScrollPane scrollPane;
	/**
	 * Each popup field starts null, is created on the first right-click on a node of the matching
	 * type in showPopupMenu, and is then reused for the life of the panel.
	 */
	TournamentPopupMenu rootPopup;
	CategoryPopupMenu2 categoryPopup;
	EditDrawPopupMenu drawPopup;
	NominationsPopupMenu competitorPopup;
	CoachPopupMenu2 coachPopup;
	RefereesPopupMenu refereePopup;
	OfficialsPopupMenu officialPopup;
	WaitlistEntryViewPopupMenu waitlistPopup;
	WaitlistEntryPopupMenu entryPopup;
	WaitlistPopupMenu2 clubPopup;
	WaitlistEntryListPopupMenu listPopup;
	NominationPopupMenu registrationPopup;
	CompetitorPopupMenu2 teamPopup;
	CompetitorPopupMenu categoryMemberPopup;
	CoachPopupMenu coachEntryPopup;
	RefereePopupMenu refereeEntryPopup;
	OfficialPopupMenu officialEntryPopup;
	WaitlistCopyPopupMenu confirmPopup;
	WaitlistPopupMenu tournamentPopup;
	WaitlistSimplePopupMenu groupPopup;
	WaitlistRejectPopupMenu registrationEntryPopup;
	WaitlistBasicPopupMenu waitlistEntryPopup;
	ActualizePopupMenu reportPopup;
	PrintPopupMenu2 timetablePopup;
	ReportsPopupMenu matchPopup;
	/**
	 * The node the last menu or double-click acted on, as found again after its parent was
	 * reloaded. Only selectNodePath sets it; openSelectedNode and most actionPerformed branches
	 * read it. It is the parent of the clicked node when that child was not found again, and it
	 * stays null until the first click on a non-root node.
	 */
	DefaultMutableTreeNode lastSelectedNode;
	/**
	 * Path of lastSelectedNode, always set together with it; the refresh command collapses and
	 * re-expands this path.
	 */
	TreePath lastSelectedPath;
	
	/**
	 * Used only by the event change command, which saves this window's layout and then hides and
	 * disposes it.
	 */
	private MainFrame2 mainWindow;
	
	/**
	 * The tree is built first because the scroll pane below wraps the tree field, which initTree
	 * fills.
	 */
	public MainTreePanel(MainFrame2 mainwindow) {
		mainWindow = mainwindow;
		initTree();

		// A one-by-one grid makes the single scroll pane fill the whole panel.
		setLayout(new GridLayout(1,1));
		scrollPane = new JScrollPane(tree);
		add(scrollPane);
	}

	private void initTree() {
		// The root label is the event designation followed by the value of
		// AppSettings.getDatabase() in brackets; for example, designation Spring Open and database
		// main give Spring Open (main). The event number, turned into a string, is the node's
		// second argument.
		DefaultMutableTreeNode rootnode = new DefaultMutableTreeNode(
				new EventNode( EventData.getInstance().getDesignation()+" ("+AppSettings.getDatabase()+")", ""+EventData.getInstance().getNumber() ) );		
		tree = new JXTree(rootnode);
		
		// Runs before any listener is attached, so the root expansion done inside addDefaultNodes
		// reaches none of the listeners registered below.
		addDefaultNodes(rootnode);


		// Only one node can be selected at a time, matching the single node that selectNodePath
		// records.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		scrollPane = new JScrollPane(tree);

		tree.setRolloverEnabled(true);
		// Paints the row under the mouse with a red foreground; the background argument is null,
		// so the row background stays as it is.
		tree.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.RED));
		// Turns off JTree's own toggle on click. The mouseClicked handler below expands or
		// collapses non-leaf nodes on a double-click itself; with the built-in toggle still on,
		// one double-click would be handled twice and could undo its own toggle.
		tree.setToggleClickCount(0);

		// Both callbacks are empty, so this listener takes no action on expand or collapse.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeCollapsed(TreeExpansionEvent arg0) {
			}

			@Override
			public void treeExpanded(TreeExpansionEvent arg0) {
			}		
		});

		// Loading happens here, just before a node opens. The node being expanded is the last
		// element of the event path, and its user object's expand method receives the node and the
		// tree. Every user object that reaches this point must be a TreeItem2, or the cast throws.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			@Override
			public void treeWillCollapse(TreeExpansionEvent arg0) throws ExpandVetoException {
			}
			@Override
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
				Object [] path = event.getPath().getPath();

				DefaultMutableTreeNode node  = (DefaultMutableTreeNode)  path[path.length-1];

				TreeItem2 inode = (TreeItem2) node.getUserObject();

				inode.expand(node, tree);		}
		});

		// Icons for each node type come from the project's own renderer.
		tree.setCellRenderer(new TreeCellIconRenderer());

		// The popup trigger is checked on both press and release because platforms differ in which
		// of the two events reports isPopupTrigger as true.
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					// A click outside any row gives a null path and is ignored.
					if (selPath == null) return;
					Object [] path = selPath.getPath();

					DefaultMutableTreeNode node  = (DefaultMutableTreeNode)  path[path.length-1];
					int x = evt.getX();
					int y = evt.getY();
					// The menu is shown only when selectNodePath found the node again after
					// reloading its parent. The coordinates are relative to evt.getComponent(),
					// which is the tree.
					if (selectNodePath(node,selPath)) {
						showPopupMenu(evt.getComponent(),x,y,node);
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				// Same steps as mousePressed, for platforms that report the trigger on release.
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath == null) return;
					Object [] path = selPath.getPath();

					DefaultMutableTreeNode node  = (DefaultMutableTreeNode)  path[path.length-1];
					int x = evt.getX();
					int y = evt.getY();
					if (selectNodePath(node,selPath)) {
						showPopupMenu(evt.getComponent(),x,y,node);
					}
				}
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				// Handles only a plain double-click; a third quick click has a count of 3 and is
				// ignored.
				if (!evt.isPopupTrigger() && evt.getClickCount()==2) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath != null) {
						Object[] path = selPath.getPath();
						DefaultMutableTreeNode node  = (DefaultMutableTreeNode) path[path.length - 1];
						// A leaf opens its editor; a node with children is expanded or collapsed
						// by hand, because initTree turned the built-in toggle off.
						if (node.isLeaf()) {
							if (selectNodePath(node,selPath)) {
								// lastSelectedNode is now the freshly loaded copy of the clicked
								// node, and the expand in selectNodePath may have given it
								// children; only a node that is still a leaf opens an editor.
								if (lastSelectedNode.isLeaf()) openSelectedNode();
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
		});



	}

	/**
	 * Adds the two top-level groups under the root. Each gets one placeholder child, so a
	 * DefaultMutableTreeNode that is not yet loaded is still not a leaf and the tree draws an
	 * expand handle for it.
	 */
	private void addDefaultNodes(DefaultMutableTreeNode rootnode) {
		DefaultMutableTreeNode treenode = null;
		DefaultMutableTreeNode subtreenode = null;
		DefaultMutableTreeNode treenodedummy = null;
		
		subtreenode = new DefaultMutableTreeNode( new OfficialGroupNode() );
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		rootnode.add(subtreenode);
		
		subtreenode =new DefaultMutableTreeNode( new OfficialsNode() );
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		rootnode.add(subtreenode);
		
		// Opens the root so that both groups are visible at startup.
		tree.expandPath(new TreePath(rootnode.getPath()));
	}
	
	/**
	 * Picks the menu by the class of the node's user object. The tests are separate ifs, not an
	 * else-if chain, so show is called on the menu of every listed type the object is an instance
	 * of. A user object of an unlisted type shows nothing. posX and posY are in the coordinates of
	 * component, the tree that received the mouse event.
	 */
	private void showPopupMenu(Component component, int posX, int posY,
			DefaultMutableTreeNode node) {
		
		// For the root, selectNodePath returns at once without recording anything, so the
		// tournament menu's commands act on whatever node was recorded before.
		if (node.getUserObject() instanceof EventNode) {
			if (rootPopup==null) rootPopup = new TournamentPopupMenu(this);
			rootPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof EventCategoriesNode) {
			if (categoryPopup==null) categoryPopup = new CategoryPopupMenu2(this);
			categoryPopup.show(component,posX,posY);
		}		
		
		if (node.getUserObject() instanceof EventCategoryNode) {
			if (drawPopup==null) drawPopup = new EditDrawPopupMenu(this);
			drawPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof NominationsNode) {
			if (matchPopup==null) matchPopup = new ReportsPopupMenu(this);
			matchPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof NominationMenuNode) {
			if (competitorPopup==null) competitorPopup = new NominationsPopupMenu(this);
			competitorPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof CoachListNode) {
			if (coachPopup==null) coachPopup = new CoachPopupMenu2(this);
			coachPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof RefereeGroupNode) {
			if (refereePopup==null) refereePopup = new RefereesPopupMenu(this);
			refereePopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof OfficialGroupNode) {
			if (officialPopup==null) officialPopup = new OfficialsPopupMenu(this);
			officialPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof WaitlistCategoryNode) {
			if (waitlistPopup==null) waitlistPopup = new WaitlistEntryViewPopupMenu(this);
			waitlistPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof CoachesNode) {
			if (entryPopup==null) entryPopup = new WaitlistEntryPopupMenu(this);
			entryPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof RefereesNode) {
			if (clubPopup==null) clubPopup = new WaitlistPopupMenu2(this);
			clubPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof OfficialsNode) {
			if (listPopup==null) listPopup = new WaitlistEntryListPopupMenu(this);
			listPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof EntryCategoryNode) {
			if (registrationPopup==null) registrationPopup = new NominationPopupMenu(this);
			registrationPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof TitledNode) {
			if (teamPopup==null) teamPopup = new CompetitorPopupMenu2(this);
			teamPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof LongTitledNode) {
			if (categoryMemberPopup==null) categoryMemberPopup = new CompetitorPopupMenu(this);
			categoryMemberPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof CategoryNode) {
			if (coachEntryPopup==null) coachEntryPopup = new CoachPopupMenu(this);
			coachEntryPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof RefereeNode2) {
			if (refereeEntryPopup==null) refereeEntryPopup = new RefereePopupMenu(this);
			refereeEntryPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof OfficialNode) {
			if (officialEntryPopup==null) officialEntryPopup = new OfficialPopupMenu(this);
			officialEntryPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof DescribedNode) {
			if (confirmPopup==null) confirmPopup = new WaitlistCopyPopupMenu(this);
			confirmPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof DescribedEntryNode) {
			if (waitlistEntryPopup==null) waitlistEntryPopup = new WaitlistBasicPopupMenu(this);
			waitlistEntryPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof CoachClipboardNode) {
			if (tournamentPopup==null) tournamentPopup = new WaitlistPopupMenu(this);
			tournamentPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof RefereeNode) {
			if (groupPopup==null) groupPopup = new WaitlistSimplePopupMenu(this);
			groupPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof RegistrationNode) {
			if (registrationEntryPopup==null) registrationEntryPopup = new WaitlistRejectPopupMenu(this);
			registrationEntryPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof SignatureGroupNode) {
			if (reportPopup==null) reportPopup = new ActualizePopupMenu(this);
			reportPopup.show(component,posX,posY);
		}
		
		if (node.getUserObject() instanceof PrintNode) {
			if (timetablePopup==null) timetablePopup = new PrintPopupMenu2(this);
			timetablePopup.show(component,posX,posY);
		}
	}

	/**
	 * Finds the clicked node again after reloading its parent, and records it. The parent is
	 * collapsed and expanded again, which fires the will-expand listener and rebuilds its
	 * children. The old node object may no longer be in the tree, so the match is made against the
	 * rebuilt children. Returns true when a match was found or for a null or root node. Returns
	 * false when no child matches or any exception is thrown.
	 */
	private boolean selectNodePath(DefaultMutableTreeNode selnode, TreePath selpath) {
		boolean foundselnode=false;

		// For the root or null nothing is reloaded, and lastSelectedNode and lastSelectedPath keep
		// their previous values.
		if (selnode==null||selnode.isRoot()) {  foundselnode=true;
		} else {
			DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode)selnode.getParent();
			// Recorded first so that, if no child matches below, the parent stays recorded.
			lastSelectedNode = parentnode;
			lastSelectedPath = selpath.getParentPath();

			// Collapse comes before expand so that the expansion is a new one and fires the
			// listener; calling expandPath on a path that is already open fires nothing.
			tree.collapsePath(selpath.getParentPath());
			tree.expandPath(selpath.getParentPath());
			tree.setSelectionPath(selpath.getParentPath());

			TreeItem2 lastactioninode;
			try {
				// The first child whose name equals the clicked item's name wins, so of two
				// siblings with the same name the earlier one is always chosen. A child whose name
				// is null throws here, and the empty catch turns that into a false result.
				lastactioninode = (TreeItem2) selnode.getUserObject();
				// the parent was reloaded, find the selected child again by its name
				for (int i=0; i < parentnode.getChildCount(); i++) {
					TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode)parentnode.getChildAt(i)).getUserObject();
					if (childnode.getName().equals(lastactioninode.getName())) {
						DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode)parentnode.getChildAt(i);
						TreePath newselpath = new TreePath(newselnode.getPath());
						// Expanding a non-leaf child also runs the will-expand listener for it;
						// for a leaf, JTree ignores the call.
						tree.expandPath(newselpath);
						tree.setSelectionPath(newselpath);
						foundselnode=true;
						lastSelectedNode = newselnode;
						lastSelectedPath = newselpath;
						return foundselnode;
					}
				}//for
			} catch (Exception e1) { }
		}//else
		// Reached with false when the parent was reloaded but no child matched, or after a
		// swallowed exception.
		return foundselnode;
	}//selectpath

	/**
	 * Opens the editor for the recorded node, chosen by the type of its user object. The
	 * double-click handler calls it only after selectNodePath succeeded and the node is still a
	 * leaf. Its first six branches repeat the main.menu.edit branches of actionPerformed; the
	 * print and registration branches exist only here.
	 */
	private void openSelectedNode() {
		TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
		//open the editor of the selected node
		if (lastactioninode instanceof EventCategoryNode) {
			EventCategoryFrame kattabdaten = new EventCategoryFrame(EventData.getInstance().getDesignationAndStartDate(), false);
			kattabdaten.setVisible(true);
			kattabdaten.selectCategory(lastactioninode.getName());
		}
		// Athletes are looked up by display name; any exception from the lookup or from opening
		// the frame is swallowed, and nothing opens.
		if (lastactioninode instanceof TitledNode) {
			Athlete ath;
			try {
				ath = AthleteDao.findByName(lastactioninode.getName());
				new CompetitorFrame(""+ath.getId());
			} catch (Exception e1) { }
		}
		// For a team entry the parent node is the category, and its id parses to the category
		// number. The club comes from the team name, event number and category number. The team
		// manager gets the event, category, team name and club number, all as strings; failures
		// are printed.
		if (lastactioninode instanceof LongTitledNode) {
			try {
				DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
				TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
				CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
				int clubid = TeamQueries.findClubIdByTeamName(lastactioninode.getName(), 
						EventData.getInstance().getNumber(), cat.getNumber());
				Club club = ClubQueries.findClubByNumber(clubid);
				new TeamManagerFrame(""+EventData.getInstance().getNumber(),""+cat.getNumber(),
						lastactioninode.getName(),""+club.getNumber());
			} catch (Exception e1) {
				e1.printStackTrace(); 
			}	
		}

		if (lastactioninode instanceof CategoryNode) {
			new CoachManagerFrame(lastactioninode.getId());
		}
		
		if (lastactioninode instanceof RefereeNode2) {
			new RefereeWindow(lastactioninode.getId());
		}
		
		if (lastactioninode instanceof OfficialNode) {
			new OfficialEditor(lastactioninode.getId());
		}
		
		// Starts the print view with an empty list and true; the save-as command in
		// actionPerformed makes the same call with false.
		if (lastactioninode instanceof PrintNode) {
			DTMMain.startDTMShowPrint(new ArrayList<>(), true, null);
		}
		
		// Registration entries open the same official editor as OfficialNode, keyed by the node
		// id.
		if (lastactioninode instanceof RegistrationNode) {
			new OfficialEditor(lastactioninode.getId());
		}
	}
	

	/**
	 * Runs every menu command by comparing its text with translated strings. The tests are
	 * independent ifs, so a command that matches several strings runs each matching branch, and a
	 * command that matches none does nothing. Node-specific commands read lastSelectedNode and do
	 * nothing while it is null. The exceptions are the seeding, move, merge and split commands,
	 * which then open their frames with no category preset.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// A null command would throw at the first comparison below.
		String cmd = evt.getActionCommand();

		// Changing the event is refused while any draw is open or the result window state is above
		// zero.
		if (cmd.equals(Translator.translate("main.menu.event.change"))) {
			if (!EventData.getInstance().hasOpenDraws()&&MainFrame.getInstance().getResultWindowState()<=0) {
				new EventSelectFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId());
				// The selection frame for the new event is opened first. The layout is saved while
				// the main window still exists, and only then is the window hidden and disposed.
				mainWindow.saveLayout();
				mainWindow.setVisible(false);
				mainWindow.dispose();
			} else {
				new MessageDialog(Translator.translate("error.open.draws"));
			}
		}
		
		// The report launcher gets the event's designation with start date and the translated
		// report name.
		if (cmd.equals(Translator.translate("main.cat.event"))) new ReportLauncher(EventData.getInstance().
				getDesignationAndStartDate(), Translator.translate("report.cat.of.event"));	
		
		// Refreshes the last recorded branch: collapsing and expanding it makes the will-expand
		// listener load its children again, and it is then selected. The null check covers
		// lastSelectedPath too, since both are set together.
		if (cmd.equals(Translator.translate("system.actualize"))&&lastSelectedNode!=null) {
			tree.collapsePath(lastSelectedPath);
			tree.expandPath(lastSelectedPath);
			tree.setSelectionPath(lastSelectedPath);
		}
		
		// The command text is the edit label followed by the data label in brackets; the category
		// menu must build its item label the same way.
		if (cmd.equals(Translator.translate("main.menu.cat.edit") + " (" 
				+ Translator.translate("main.border.data") +")")) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EventCategoriesNode) {
					new ReportLauncher(
							EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statistics.cats"));
				}
			}
		}


		// Draw mode for all categories passes true. The per-category draw mode command below
		// passes false and then searches for the node's category by name.
		if (cmd.equals(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EventCategoriesNode) {
					CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(EventData.getInstance().
							getDesignationAndStartDate(), true);
					katdraw.setVisible(true);		
				}
			}
		}


		// There are two separate copy commands: this one opens the wizard through CopyCatsLauncher
		// and the next through CopyCatsWizard.open. Both act only on the categories group node.
		if (cmd.equals(Translator.translate("event.copy.cats.title"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EventCategoriesNode) CopyCatsLauncher.openCopyCatsWizard();
			}
		}
		
		// The key here is a plain English sentence passed to the translator, so the menu item must
		// be built from that same text.
		if (cmd.equals(Translator.translate("Copy category settings from other event"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EventCategoriesNode) CopyCatsWizard.open();
			}
		}
		
		if (cmd.equals(Translator.translate("draw.mode"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EventCategoryNode) {
					CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(EventData.getInstance().
							getDesignationAndStartDate(), false);
					katdraw.setVisible(true);
					katdraw.searchCategory(lastactioninode.getName());
				}
			}
		}


		// Opens the category manager with an empty string, whatever node is selected.
		if (cmd.equals(Translator.translate("main.cat.add.new")))  {
			new CategoryManagerFrame("");
		}

		// The same command does different things by node type. The nominations menu opens the
		// nomination window, each group node opens its all-nominations report, and a category
		// entry opens the window with that category selected.
		if (cmd.equals(Translator.translate("main.nominations.edit_delete"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof NominationMenuNode) {
					new NominationWindow(EventData.getInstance().getDesignationAndStartDate());
				}
				if (lastactioninode instanceof CoachListNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.coaches"));
				}
				
				if (lastactioninode instanceof RefereeGroupNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.referees"));
				}
				
				if (lastactioninode instanceof OfficialGroupNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.officials"));
				}
				
				if (lastactioninode instanceof WaitlistCategoryNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.waitinglist"));
				}
				
				if (lastactioninode instanceof EntryCategoryNode) {
					NominationWindow nbear = new NominationWindow(EventData.getInstance().getDesignationAndStartDate());
					nbear.selectCategory(lastactioninode.getName());
				}
			}
		}

		
		// Deletes what the recorded node represents. Most branches ask CategoryDeleteDialog first
		// and go on only when it returns 0. The pool group and category-entry branches use
		// DeleteDataDialog with their own text. The waitlist athlete, team, coach and referee
		// branches delete without asking. The tree is not refreshed here.
		if (cmd.equals(Translator.translate("system.delete"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				// For the nominations menu node, this command opens a category selection frame
				// instead of deleting anything itself.
				if (lastactioninode instanceof NominationMenuNode) {
					new CategorySelectFrame(7);
				}
				
				// Individual entry: the category comes from the parent node's numeric id and the
				// athlete from the node's name. Any exception, including one from a lookup, ends
				// the branch without a message.
				if (lastactioninode instanceof TitledNode) {
					Athlete ath;
					try {
						if (CategoryDeleteDialog.confirmCategoryDelete(this)==0) {
							DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
							TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
							CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
							ath = AthleteDao.findByName(lastactioninode.getName());
							RegistrationQueries.deleteRegistration(cat, ath);
						}
					} catch (Exception e1) { }
				}
				
				// Team entry: no athlete is looked up. A new Athlete whose only field set is the
				// team name goes to deleteRegistration with the parent category.
				if (lastactioninode instanceof LongTitledNode) {
					try {
						if (CategoryDeleteDialog.confirmCategoryDelete(this)==0) {
							DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
							TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
							CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
							Athlete ath = new Athlete();
							ath.setName(lastactioninode.getName());
							RegistrationQueries.deleteRegistration(cat, ath);
						}
					} catch (Exception e1) { }
				}
				
				// Coach, referee and official entries carry their own category id on the node, so
				// no parent lookup is needed.
				if (lastactioninode instanceof CategoryNode) {
					if (CategoryDeleteDialog.confirmCategoryDelete(this)==0) {
						CoachDao.deleteNominationFromCategory(lastactioninode.getId(), 
								((CategoryNode)lastactioninode).getCatId());
					}
				}

				if (lastactioninode instanceof RefereeNode2) {
					if (CategoryDeleteDialog.confirmCategoryDelete(this)==0) {
						RefereeDao2.deleteEntryByCategory(lastactioninode.getId(), 
								((RefereeNode2)lastactioninode).getCatId());
					}
				}

				if (lastactioninode instanceof OfficialNode) {
					if (CategoryDeleteDialog.confirmCategoryDelete(this)==0) {
						OfficialDao.deleteEntryInCategory(lastactioninode.getId(), 
								((OfficialNode)lastactioninode).getCatId());
					}
				}

				// The category is found by the node's name, and the dialog shows that name.
				// Deleting draw entries is refused once the category's results are saved for this
				// event.
				if (lastactioninode instanceof PoolGroupNode) {
					CategoryInfo cat = CategoryDao3.findByName(lastactioninode.getName());
					if (DeleteDataDialog.confirm(Translator.translate("load.result.delete.option.text")+" "
							+cat.getName(), Translator.translate("general.attention"), this)==0) {
						if (ResultQueries2.isCategorySaved(cat, EventData.getInstance().getNumber())) { 
							new MessageDialog(	Translator.translate("general.error") + "! " + 
									cat.getName() + " " +Translator.translate("draw.save.all.to.write.already.saved"));
						} else {
							DrawEntryRemover.deleteEntries(cat);
						}
					}
				}

				// Clears every registration of the category named by the node; the confirmation
				// text puts the category name between two translated parts.
				if (lastactioninode instanceof EntryCategoryNode) {		
					try {
						if (DeleteDataDialog.confirm(Translator.translate("question.delete.delete.registrations")
								+" "+lastactioninode.getName()+" "
								+Translator.translate("question.delete.delete.file2"),Translator.translate("general.attention"), this)==0) {
							CategoryInfo cat = CategoryDao3.findByName(lastactioninode.getName());
							RegistrationQueries.clearCategoryEntries(cat);
						}
					} catch (Exception e1) {  }	
				}	

				// Waitlisted athlete: removed from the waiting list of the parent category, found
				// by the parent's numeric id, with no confirmation dialog.
				if (lastactioninode instanceof DescribedNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					Athlete ath = AthleteDao.findByName(lastactioninode.getName());
					WaitlistQueries.removeEntry(cat, ath);
				}
				
				// Waitlisted team: same as above, except that the team name goes into an otherwise
				// empty Athlete instead of a looked-up athlete.
				if (lastactioninode instanceof DescribedEntryNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					Athlete ath = new Athlete();
					ath.setName(lastactioninode.getName());
					WaitlistQueries.removeEntry(cat, ath);
				}
				
				// The coach is removed by the node id together with the count value stored on the
				// node.
				if (lastactioninode instanceof CoachClipboardNode) {
					WaitlistQueries.removeCoach(lastactioninode.getId(), ((CoachClipboardNode)lastactioninode).getCount());
				}
				
				if (lastactioninode instanceof RefereeNode) {
					WaitlistQueries.removeReferee(lastactioninode.getId(), ((RefereeNode)lastactioninode).getCatId());
				}
				
				// Waitlisted official: after confirmation, the denial may first be reported
				// online, and then the entry is removed locally in every case.
				if (lastactioninode instanceof RegistrationNode) {
					if (CategoryDeleteDialog.confirmCategoryDelete(this)==0) {
						// The registrator is read before removal; the online report below is sent
						// only when it is above zero.
						int registrator = WaitlistQueries.getOfficialRegistrator(
								Integer.parseInt(lastactioninode.getId()), 
								((RegistrationNode)lastactioninode).getCategoryId()
						);
						
						// Online reporting needs all three: the database mode string equals
						// online, the registrator is above zero, and either the Bundesliga logo
						// setting or the judge role is on.
						if (MainFrame.getInstance().getDbMode().equals("online") 
								&& registrator>0
								&&(MainFrame.getInstance().isBundesligaLogo() 
										||MainFrame.getInstance().isJudgeRole())
						) {
							try {
								// report the denial to the online registration in the background
								SwingWorker<String,String> worker = new SwingWorker<String,String>(){
							        protected String sendDenial() {
							            Participant2 official = OfficialDao.findById(Integer.parseInt(lastactioninode.getId()));
										ActionSubmitter.sendAction(registrator, official.getFirstName() + " " + official.getLastName(), "deny");
							            return "";
							        }
							        @Override
							        protected void done() {}
									@Override	        
									protected String doInBackground() throws Exception {
										return sendDenial();
									}      
							    };
								// execute returns at once, so removeOfficial below runs without
								// waiting for the denial. The worker reads the official's name by
								// id on its own thread.
								worker.execute();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						
						WaitlistQueries.removeOfficial(lastactioninode.getId(), ((RegistrationNode)lastactioninode).getCategoryId());
					}
				}
			}
		}//case delete

		
		// These three report commands need no selected node and pass their own translated name on
		// to the launcher.
		if (cmd.equals(Translator.translate("report.nom.all.coaches"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.coaches"));
		}
		
		if (cmd.equals(Translator.translate("report.nom.all.referees"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.referees"));
		}
		
		if (cmd.equals(Translator.translate("report.nom.all.officials"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.officials"));
		}
		
		// For the category group this opens the waiting-list report. For the coach, referee or
		// official group it opens the matching waiting-list search, given null and 0.
		if (cmd.equals(Translator.translate("waitlist.entry.title"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof WaitlistCategoryNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.waitinglist"));
				}
				if (lastactioninode instanceof CoachesNode) {
					ReportLauncher.showCoachWaitingSearch(null,0);
				}
				if (lastactioninode instanceof RefereesNode) {
					ReportLauncher.showRefereeWaitingSearch(null,0);
				}
				if (lastactioninode instanceof OfficialsNode) {
					ReportLauncher.showOfficialWaitingSearch(null,0);
				}
			}
		}
		
		// The nomination and registration frames below open regardless of the selected node.
		if (cmd.equals(Translator.translate("main.nominations.ind"))) new IndividualNominationFrame(0);
		if (cmd.equals(Translator.translate("main.nominations.team"))) new TeamNominationFrame(0);
		
		if (cmd.equals(Translator.translate("registration.regcoach.head"))) new CoachRegistrationFrame();
		if (cmd.equals(Translator.translate("registration.regreferee.head"))) new RegistrationFrame();
		if (cmd.equals(Translator.translate("registration.regofficial.head"))) new OfficialRegistrationFrame();
		if (cmd.equals(Translator.translate("main.name.searchdelete"))) new CompInCategoryFrame(EventData.getInstance().getDesignationAndStartDate());

		// With the nominations menu node or no selection, seeding opens with no category chosen. A
		// category entry preselects its category by name. Any other node type opens nothing.
		if (cmd.equals(Translator.translate("main.menu.nominations.place"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof NominationMenuNode) {
					new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					SeedingFrame setzen = new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
					setzen.selectCategory(lastactioninode.getName());
				}	
			} else {
				new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		}


		if (cmd.equals(Translator.translate("weight.control.title"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("weight.control.title"));
		}
		
		if (cmd.equals(Translator.translate("entry.control.list"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("entry.control.list"));
		}
		

		// Moving individual entries passes 1 to RegistrationMoveFrame, and the grouping command
		// below passes 0. From an athlete or team entry, the parent category becomes the source
		// and the entry's row is selected by name.
		if (cmd.equals(Translator.translate("main.menu.cat.merge.ind"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof NominationMenuNode) {
					new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);	
				}

				if (lastactioninode instanceof EntryCategoryNode) {
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
					zuskat.selectSourceCategory(lastactioninode.getName());
				}
				
				if (lastactioninode instanceof TitledNode
						||lastactioninode instanceof LongTitledNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
					zuskat.selectSourceCategory(cat.getName());
					zuskat.selectSourceRowByName(lastactioninode.getName());
				}
			} else {
				new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);	
			}
		}

		if (cmd.equals(Translator.translate("registration.put.together.cats"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof NominationMenuNode) {
					new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);	
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(EventData.getInstance().
							getDesignationAndStartDate(), 0);
					zuskat.selectSourceCategory(lastactioninode.getName());
				}
			} else {
				new RegistrationMoveFrame(EventData.getInstance().
						getDesignationAndStartDate(), 0);	
			}
		}


		// Merge preselects by the node's id, while split and the move frames preselect by name.
		if (cmd.equals(Translator.translate("main.menu.cat.merge"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof NominationMenuNode) {
					new CategoryMergeFrame();	
				}
				if (lastactioninode instanceof EntryCategoryNode) {	
					CategoryMergeFrame merge = new CategoryMergeFrame();
					merge.selectCategory(lastactioninode.getId());
				}
			} else {
				new CategoryMergeFrame();	
			}
		}

		if (cmd.equals(Translator.translate("category.part.title"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof NominationMenuNode) {
					new CategorySplitFrame();	
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					CategorySplitFrame zuskat = new CategorySplitFrame();
					zuskat.selectCategory(lastactioninode.getName());
				}
			} else {
				new CategorySplitFrame();	
			}
		}

		// Opens the same editors as openSelectedNode for these six node types, reached from the
		// menu instead of a double-click.
		if (cmd.equals(Translator.translate("main.menu.edit"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EventCategoryNode) {
					EventCategoryFrame kattabdaten = new EventCategoryFrame(EventData.getInstance().getDesignationAndStartDate(), false);
					kattabdaten.setVisible(true);
					kattabdaten.selectCategory(lastactioninode.getName());
				}
				if (lastactioninode instanceof TitledNode) {
					Athlete ath;
					try {
						ath = AthleteDao.findByName(lastactioninode.getName());
						new CompetitorFrame(""+ath.getId());
					} catch (Exception e1) { }
				}
				if (lastactioninode instanceof LongTitledNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
						TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
						CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
						int clubid = TeamQueries.findClubIdByTeamName(lastactioninode.getName(), 
								EventData.getInstance().getNumber(), cat.getNumber());
						Club club = ClubQueries.findClubByNumber(clubid);
						new TeamManagerFrame(""+EventData.getInstance().getNumber(),""+cat.getNumber(),
								lastactioninode.getName(),""+club.getNumber());
					} catch (Exception e1) {
						e1.printStackTrace(); 
					}	
				}

				if (lastactioninode instanceof CategoryNode) {
					new CoachManagerFrame(lastactioninode.getId());
				}

				if (lastactioninode instanceof RefereeNode2) {
					new RefereeWindow(lastactioninode.getId());
				}

				if (lastactioninode instanceof OfficialNode) {
					new OfficialEditor(lastactioninode.getId());
				}
			}
		}

		// The command text joins three translated labels, using a slash and a space as separators.
		if (cmd.equals(Translator.translate("main.menu.draw.ind") + " / " 
				+ Translator.translate("main.menu.draw.team") + " " +Translator.translate("main.menu.nominations"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all"));
		}


		// The category's type chooses the frame: the string t opens the team nomination frame, and
		// any other value opens the individual frame. A null type would throw at the comparison.
		if (cmd.equals(Translator.translate("activity_monitor_tatami_button_add") 
				+ " " +Translator.translate("main.menu.nominations"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof EntryCategoryNode) {
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(lastactioninode.getId()));
					if (cat.getType().equals("t")) {
						new TeamNominationFrame(0);
					} else {
						new IndividualNominationFrame(0);
					}
				}
			}
		}
		
		// Confirming a waiting-list entry registers it. Athletes and teams are registered under
		// their club name, each found a different way. Coaches, referees and officials pass their
		// parsed node id and a second value stored on the node.
		if (cmd.equals(Translator.translate("waitlist.confirm.entry"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				
				if (lastactioninode instanceof DescribedNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					Athlete ath = AthleteDao.findByName(lastactioninode.getName());
					// The club comes from the club id stored on the athlete.
					Club club = ClubQueries.findClubByNumber(ath.getClubId());
					RegistrationQueries.registerFromWaitingList(cat, ath,club.getName());
				}
				
				if (lastactioninode instanceof DescribedEntryNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
					// For a team, the club id comes from the waiting-list team query, using team
					// name, event number and category number.
					int clubid = WaitlistTeamQueries.findWaitlistClubId(
									lastactioninode.getName(), EventData.getInstance().getNumber(), cat.getNumber());
					Club club = ClubQueries.findClubByNumber(clubid);
					Athlete ath = new Athlete();
					ath.setName(lastactioninode.getName());
					RegistrationQueries.registerFromWaitingList(cat, ath,club.getName());
				}
				
				if (lastactioninode instanceof CoachClipboardNode) {
					int id = Integer.parseInt(lastactioninode.getId());
					RegistrationQueries.registerCoachFromWaitingList(id, 
							((CoachClipboardNode)lastactioninode).getCount());
				}
				
				if (lastactioninode instanceof RefereeNode) {
					int id = Integer.parseInt(lastactioninode.getId());
					RegistrationQueries.registerRefereeFromWaitingList(id, 
							((RefereeNode)lastactioninode).getCatId());
				}
				
				if (lastactioninode instanceof RegistrationNode) {
					int id = Integer.parseInt(lastactioninode.getId());
					RegistrationQueries.registerOfficialFromWaitingList(id, 
							((RegistrationNode)lastactioninode).getCategoryId());
				}
				
			}
		}
		

		// Exports accreditation for one athlete by id, or for every member of a team, whose ids
		// are fetched as strings from the team id.
		if (cmd.equals(Translator.translate("accreditation.competitor"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof TitledNode) {
					Athlete ath;
					try {
						ath = AthleteDao.findByName(lastactioninode.getName());
						AccreditationExport.exportAthleteById(ath.getId(),true);
					} catch (Exception e1) { }
				}
				if (lastactioninode instanceof LongTitledNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
						TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
						CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
						int teamid = TeamQueries.findTeamIdByName(lastactioninode.getName(), 
								EventData.getInstance().getNumber(), cat.getNumber());
						ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
						AccreditationExport.exportAthletesByIds(team,true);
					} catch (Exception e1) { }
				}
			}
		}
		
		// Number cards use the same lookups as the accreditation export above, printing for one
		// athlete or for the whole team.
		if (cmd.equals(Translator.translate("accreditation.competitor.backnumbercard"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof TitledNode) {
					Athlete ath;
					try {
						ath = AthleteDao.findByName(lastactioninode.getName());
						NumberCardReport.printPersonCards(ath.getId());
					} catch (Exception e1) { }
				}
				if (lastactioninode instanceof LongTitledNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode.getParent();
						TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
						CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catinode.getId()));
						int teamid = TeamQueries.findTeamIdByName(lastactioninode.getName(), 
								EventData.getInstance().getNumber(), cat.getNumber());
						ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);
						NumberCardReport.printPersonsCards(team);
					} catch (Exception e1) { }
				}
			}
		}
		
		// Coach, referee and official accreditation parse the node id; a non-numeric id is caught,
		// and then nothing is exported.
		if (cmd.equals(Translator.translate("accreditation.coach"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof CategoryNode) {
					try {
						AccreditationExport.exportCoachById(
							Integer.parseInt(lastactioninode.getId()), true);	
					} catch (NumberFormatException e1) {}
				}
			}
		}
		
		if (cmd.equals(Translator.translate("accreditation.referee"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof RefereeNode2) {
					try {
						AccreditationExport.exportRefereeById(
							Integer.parseInt(lastactioninode.getId()), true);	
					} catch (NumberFormatException e1) {}
				}
			}
		}
		
		if (cmd.equals(Translator.translate("accreditation.official"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof OfficialNode) {
					try {
						AccreditationExport.exportOfficialById(
							Integer.parseInt(lastactioninode.getId()),true);
					} catch (NumberFormatException e1) {}
				}
			}
		}
		
		// Certificates are per category for a TableListNode, with the node id as
		// category number, or for all results for a TableNode.
		if (cmd.equals(Translator.translate("certificate"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof TableListNode) {
					try {
						FileReport.exportCategoryCompetitors(Integer.parseInt(lastactioninode.getId()));	
					} catch (NumberFormatException e1) {}
				}
				if (lastactioninode instanceof TableNode) {
					try {
						FileReport.exportResults();	
					} catch (NumberFormatException e1) {}
				}
			}
		}
		
		// Same print view as a double-click on the print node, but with false as the second
		// argument.
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof PrintNode) {
					try {
						DTMMain.startDTMShowPrint(new ArrayList<>(), false, null);
					} catch (Exception e1) {}
				}
			}
		}
		
		if (cmd.equals(Translator.translate("matchtime.edit.set"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof PrintNode) {
				}
			}
		}
		
		if (cmd.equals(Translator.translate("timetable.clubs"))) {
			if (lastSelectedNode!=null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode.getUserObject();
				if (lastactioninode instanceof PrintNode) {
					try {
						new SelectionFrame(38);
					} catch (Exception e1) {}
				}
			}
		}
		
		// Each node that expandAll opens goes through the will-expand listener and loads its
		// children.
		if (cmd.equals(Translator.translate("general.expandall"))) {
			tree.expandAll();
		}

		if (cmd.equals(Translator.translate("general.collapseall"))) {
			tree.collapseAll();
		}
		
		// From here on the participation reports need no selected node; each one is constructed
		// with the event number and two empty strings.
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"))) {
				new CountryEntriesReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"))) {
				new ClubEntriesReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"))) {
			new ParticipationTotalReport(EventData.getInstance().getNumber(),"","");
		}
		
		// The by-club variants are keyed by the base label, a space, and the translated by-club
		// text.
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall")+" "+Translator.translate("general.by.club"))) {
			new ParticipationTotalClubReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"))) {
			new CategoryQuery(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries")+" "+Translator.translate("general.by.club"))) {
			new EntriesClubReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"))) {
			new BirthQuery(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+" "+Translator.translate("general.by.club"))) {
			new ClubQuery(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"))) {
			new ParticipationReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" "+Translator.translate("general.by.club"))) {
			new ParticipationCountClubReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"))) {
			new CategoryStatisticsReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"))) {
			MedalTables.showMedalsByResult(2,3,EventData.getInstance().getNumber());
		}
		
		// publishResultsByVersion receives only the event number, so the list type and the result
		// type (8 here, 3 in the next branch) are stored on the MainFrame instance first.
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"))) {
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(8);
			ResultListExporter.publishResultsByVersion( EventData.getInstance().getNumber());	
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"))) {
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(3);
			ResultListExporter.publishResultsByVersion( EventData.getInstance().getNumber());	
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"))) {
			new OfficialsCategoryReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+" "+Translator.translate("general.by.club"))) {
			new OfficialsClubReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"))) {
			new OfficialsCountryReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"))) {
			new ClubOfficialsReport(EventData.getInstance().getNumber(),"","");
		}
		
		// The ID card command and the document comment command below both open the same total
		// participation report as participationall.
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryidcards"))) {
			new ParticipationTotalReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.doccomments"))) {
			new ParticipationTotalReport(EventData.getInstance().getNumber(),"","");
		}
		
		// The entry list is built with false here and with true for the one-competitor variant
		// below.
		if (cmd.equals(Translator.translate("report.entiries.in.categories"))) {
			new CategoryEntryListReport(EventData.getInstance().getNumber(),"","",false);
		}
		
		if (cmd.equals(Translator.translate("report.entiries.in.categories")+" 1 "+Translator.translate("accreditation.competitor.title"))) {
			new CategoryEntryListReport(EventData.getInstance().getNumber(),"","",true);
		}
		
		// These two variants use a space-dash-space separator: the weigh-in entry list and the
		// count of official participation.
		if (cmd.equals(Translator.translate("report.entiries.in.categories")+" - "+Translator.translate("general.weigh.in"))) {
			new ParticipationEntriesReport(EventData.getInstance().getNumber(),"","");
		}
		
		if (cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" - "+Translator.translate("accreditation.official.title"))) {
			new OfficialsParticipationReport(EventData.getInstance().getNumber(),"","");
		}

	}
	
	
}
