package org.belrerio.set.dtm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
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
import org.jdom.Document;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.CompetitionSettingsDao;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawResultQueries;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.db.category.WaitlistTeamQueries;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.CrossEntryFrame;
import org.belrerio.set.category.EventDataFrame;
import org.belrerio.set.category.FindEntryFrame;
import org.belrerio.set.category.CompInCategoryFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.categorysettings.EventCategoryFrame;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.ui.tree.TreeCellIconRenderer;
import org.belrerio.set.tree.nodes.AnimatedGroupNode;
import org.belrerio.set.ui.tree.nodes.RegistrationNode;
import org.belrerio.set.tree.nodes.CategoryNode;
import org.belrerio.set.tree.nodes.ChangelogListNode;
import org.belrerio.set.tree.nodes.CoachClipboardNode;
import org.belrerio.set.tree.nodes.CoachListNode;
import org.belrerio.set.tree.nodes.CoachesNode;
import org.belrerio.set.tree.nodes.CompNumberListNode;
import org.belrerio.set.tree.nodes.CompNumberNode;
import org.belrerio.set.tree.nodes.DescribedEntryNode;
import org.belrerio.set.tree.nodes.DescribedNode;
import org.belrerio.set.tree.nodes.DrawMenuNode;
import org.belrerio.set.tree.nodes.DrawModeNode;
import org.belrerio.set.tree.nodes.DrawModesNode;
import org.belrerio.set.tree.nodes.DrawPointsTextNode;
import org.belrerio.set.tree.nodes.EntryCategoryNode;
import org.belrerio.set.tree.nodes.EventCategoriesNode;
import org.belrerio.set.tree.nodes.EventCategoryNode;
import org.belrerio.set.tree.nodes.EventNode;
import org.belrerio.set.tree.nodes.FinalistsNode;
import org.belrerio.set.tree.nodes.LongTitledNode;
import org.belrerio.set.tree.nodes.MatchesNode;
import org.belrerio.set.tree.nodes.NominationMenuNode;
import org.belrerio.set.tree.nodes.NominationsNode;
import org.belrerio.set.tree.nodes.OfficialGroupNode;
import org.belrerio.set.tree.nodes.OfficialNode;
import org.belrerio.set.tree.nodes.OfficialsNode;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.PoolGroupNode;
import org.belrerio.set.tree.nodes.PoolLeafNode;
import org.belrerio.set.tree.nodes.PrintNode;
import org.belrerio.set.tree.nodes.RefereeNode2;
import org.belrerio.set.tree.nodes.RefereeGroupNode;
import org.belrerio.set.tree.nodes.RefereeNode;
import org.belrerio.set.tree.nodes.RefereesNode;
import org.belrerio.set.tree.nodes.RepechageListNode;
import org.belrerio.set.tree.nodes.RepechageNode;
import org.belrerio.set.tree.nodes.SignatureGroupNode;
import org.belrerio.set.tree.nodes.TableListNode;
import org.belrerio.set.tree.nodes.TableNode;
import org.belrerio.set.tree.nodes.TitledNode;
import org.belrerio.set.tree.nodes.TreeItem2;
import org.belrerio.set.tree.nodes.WaitlistCategoryNode;
import org.belrerio.set.tree.nodes.WriteDrawGroupNode;
import org.belrerio.set.tree.nodes.WriteDrawMenuNode;
import org.belrerio.set.tree.nodes.WriteDrawPoolNode;
import org.belrerio.set.popup.ActualizePopupMenu;
import org.belrerio.set.popup.CompetitorPopupMenu2;
import org.belrerio.set.popup.CategoryPopupMenu;
import org.belrerio.set.popup.CertificatePopupMenu;
import org.belrerio.set.popup.CoachPopupMenu2;
import org.belrerio.set.popup.CoachPopupMenu;
import org.belrerio.set.popup.CompetitorPopupMenu;
import org.belrerio.set.popup.ResultsPopupMenu2;
import org.belrerio.set.popup.DoubleEliminationPopupMenu;
import org.belrerio.set.popup.DrawingPopupMenu2;
import org.belrerio.set.popup.DrawModePopupMenu;
import org.belrerio.set.popup.DrawPopupMenu;
import org.belrerio.set.popup.DrawRecordsPopupMenu;
import org.belrerio.set.popup.DrawingPopupMenu;
import org.belrerio.set.popup.EventPopupMenu;
import org.belrerio.set.popup.FullDrawPopupMenu;
import org.belrerio.set.popup.LoadDrawPopupMenu;
import org.belrerio.set.popup.MatchListPopupMenu;
import org.belrerio.set.popup.NominationDrawingPopupMenu;
import org.belrerio.set.popup.NominationsPopupMenu;
import org.belrerio.set.popup.OfficialPopupMenu;
import org.belrerio.set.popup.OfficialsPopupMenu;
import org.belrerio.set.popup.PlacePopupMenu;
import org.belrerio.set.popup.PointTablePopupMenu;
import org.belrerio.set.popup.PoolWinnerPopupMenu;
import org.belrerio.set.popup.PrintPopupMenu;
import org.belrerio.set.popup.RefereePopupMenu;
import org.belrerio.set.popup.RefereesPopupMenu;
import org.belrerio.set.popup.RepPrintPopupMenu;
import org.belrerio.set.popup.RepechargePopupMenu;
import org.belrerio.set.popup.ReportsPopupMenu;
import org.belrerio.set.popup.ResultTablePopupMenu;
import org.belrerio.set.popup.ResultsPopupMenu;
import org.belrerio.set.popup.TimetablePopupMenu;
import org.belrerio.set.popup.WaitlistBasicPopupMenu;
import org.belrerio.set.popup.WaitlistCopyPopupMenu;
import org.belrerio.set.popup.WaitlistEntryListPopupMenu;
import org.belrerio.set.popup.WaitlistEntryPopupMenu;
import org.belrerio.set.popup.WaitlistEntryViewPopupMenu;
import org.belrerio.set.popup.WaitlistPopupMenu;
import org.belrerio.set.popup.WaitlistPopupMenu2;
import org.belrerio.set.popup.WaitlistRejectPopupMenu;
import org.belrerio.set.popup.WaitlistSimplePopupMenu;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.accreditation.FileReportBuilder;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.doubleelimination.CategoryListPrinter;
import org.belrerio.set.mode.doubleelimination.draw.action.DoubleEliminationGenerator;
import org.belrerio.set.mode.doubleelimination.draw.action.OrderUtils;
import org.belrerio.set.mode.elimination.auslosung.DrawingFrame;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawCategories;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawEntryRemover;
import org.belrerio.set.mode.elimination.auslosung.draw.DrawPrinter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolCategoryPrinter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerDeleter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageDeleter;
import org.belrerio.set.mode.elimination.auslosung.writedraw.data.DrawFileDeleter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.ModeExporter;
import org.belrerio.set.mode.newround.NewRoundDialog;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.DrawPoolHelper;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.NominationWindow;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.ac.report.participation.ParticipationEntriesReport;
import org.belrerio.set.ac.report.participation.TeamListFormReport;
import org.belrerio.set.participation.BirthQuery;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.ClubEntriesReport;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.participation.ClubQuery;
import org.belrerio.set.participation.CountryEntriesReport;
import org.belrerio.set.participation.EntriesClubReport;
import org.belrerio.set.report.participation.lists.EntriesReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.participation.OfficialsCountryReport;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.ParticipationCountClubReport;
import org.belrerio.set.participation.ParticipationReport;
import org.belrerio.set.participation.ParticipationTotalClubReport;
import org.belrerio.set.participation.ParticipationTotalReport;
import org.belrerio.set.output.CategorySelectionFrame;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.ResultOptionFrame;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.resultbook.ResultBookBuilder;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.splash2.DtmStartupWindow;
import org.belrerio.set.utils.dialog.CategoryDeleteDialog;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.copyevent.CopyCatsLauncher;
import org.belrerio.set.copycats3.CopyCatsWizard;

/**
 * A one-cell panel holding the tree in a scroll pane; the panel is also the ActionListener that
 * handles command strings, and every popup menu is constructed with this panel as its argument.
 */
public class MainTreePanel extends JPanel
		implements ActionListener {

	private static final long serialVersionUID = -5029924198592707653L;

	/**
	 * The navigation tree; created in createTree and then used by the mouse handlers, selectNode,
	 * the refresh command and the expand-all and collapse-all commands.
	 */
	private JXTree tree;
	/**
	 * Scroll pane around the tree and the only child of this panel's one-cell grid.
	 */
	private JScrollPane treeScroll;

	/**
	 * Context menus, each created on first use in showNodePopup and reused afterwards. Each field
	 * is bound to exactly one user-object type there; read that method rather than the field name
	 * to learn which node shows which menu, and keep that mapping in mind when adding node types.
	 */
	EventPopupMenu eventPopup;
	CategoryPopupMenu categoryPopup;
	DrawModePopupMenu categoryTablePopup;
	NominationsPopupMenu entriesPopup;
	CoachPopupMenu2 coachesPopup;
	RefereesPopupMenu refereesPopup;
	OfficialsPopupMenu officialsPopup;
	WaitlistEntryViewPopupMenu waitingListPopup;
	WaitlistEntryPopupMenu poolsPopup;
	WaitlistPopupMenu2 teamDrawPopup;
	WaitlistEntryListPopupMenu individualDrawPopup;
	NominationDrawingPopupMenu nominationPopup;
	DrawingPopupMenu2 teamNominationPopup;
	DrawPopupMenu drawPopup;
	DrawRecordsPopupMenu drawWritePopup;
	FullDrawPopupMenu poolwinnerPopup;
	PoolWinnerPopupMenu repechargePopup;
	PrintPopupMenu doubleEliminationPopup;
	RepechargePopupMenu matchPopup;
	RepPrintPopupMenu placePopup;
	ResultsPopupMenu rankingPopup;
	DrawingPopupMenu athletePopup;
	ResultTablePopupMenu clubPopup;
	PointTablePopupMenu teamPopup;
	CertificatePopupMenu resultPopup;
	PlacePopupMenu placeEditPopup;
	CompetitorPopupMenu2 certificatePopup;
	CompetitorPopupMenu backNumberPopup;
	CoachPopupMenu medalPopup;
	RefereePopupMenu timePopup;
	OfficialPopupMenu statisticsPopup;

	/**
	 * Lazily created menus for the waiting-list and signature nodes: DescribedNode,
	 * CoachClipboardNode, RefereeNode, RegistrationNode, DescribedEntryNode and
	 * SignatureGroupNode, in the order declared here.
	 */
	WaitlistCopyPopupMenu poolResultPopup;
	WaitlistPopupMenu eliminationResultPopup;
	WaitlistSimplePopupMenu waitlistRefereePopup;
	WaitlistRejectPopupMenu waitlistOfficialPopup;
	WaitlistBasicPopupMenu waitlistTeamPopup;
	ActualizePopupMenu signatureGroupPopup;

	/**
	 * Lazily created menus for the two draw leaves: PoolLeafNode uses dtmPopup and
	 * WriteDrawPoolNode uses rankPopup.
	 */
	LoadDrawPopupMenu dtmPopup;
	MatchListPopupMenu rankPopup;

	/**
	 * Lazily created menus for PrintNode, NominationsNode, DrawModesNode and DrawModeNode, in the
	 * order declared here.
	 */
	TimetablePopupMenu startListPopup;
	ReportsPopupMenu reportPopup;
	DoubleEliminationPopupMenu doubleElimPopup;
	ResultsPopupMenu2 pointsPopup;

	/**
	 * The node that node-dependent commands act on. selectNode first sets it to the clicked node's
	 * parent and then to the refreshed child with the same name, if one is found. It stays null
	 * until selectNode runs on a non-root node, which is why most branches of actionPerformed
	 * check it for null.
	 */
	DefaultMutableTreeNode lastSelectedNode;
	/**
	 * The tree path of lastSelectedNode, kept in step with it; the refresh command collapses,
	 * re-expands and reselects this path.
	 */
	TreePath lastSelectedPath;

	/**
	 * Result sets passed unchanged to the bulk draw, print, pool and export helpers in
	 * actionPerformed. This class never assigns them or reads rows from them; they are
	 * package-private, so code in the same package can set them.
	 */
	ResultSet catResultSet;
	ResultSet athleteResultSet;

	/**
	 * The dock window that owns this panel. The event-edit and event-change commands open the next
	 * frame and then save this window's layout and dispose of it.
	 */
	private org.belrerio.set.admin.dock.MainFrame mainWindow;

	/**
	 * createTree must run before the scroll pane is made, because the JScrollPane wraps the tree
	 * field that createTree assigns.
	 */
	public MainTreePanel(org.belrerio.set.admin.dock.MainFrame mainwindow) {
		this.mainWindow = mainwindow;
		createTree();

		// A 1x1 grid makes the single scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));
		treeScroll = new JScrollPane(tree);

		add(treeScroll);
	}

	/**
	 * Creates the tree and its root, adds the fixed sections, and installs selection, rollover,
	 * expansion and mouse behaviour. Expansion is left to the will-expand listener, and the mouse
	 * listener routes right-clicks to showNodePopup and double-clicks to performNodeAction.
	 */
	private void createTree() {
		// Root label example: a designation "Open Cup" with database "main" shows as "Open Cup
		// (main)". The event number, converted to a string, is the node's second argument.
		DefaultMutableTreeNode rootnode = new DefaultMutableTreeNode(
				new EventNode(EventData.getInstance().getDesignation()
						+ " (" + AppSettings.getDatabase() + ")",
						"" + EventData.getInstance().getNumber()));

		// The tree must exist before addTreeNodes runs, because that method ends by expanding
		// paths on it.
		tree = new JXTree(rootnode);

		addTreeNodes(rootnode);

		// Single selection keeps at most one highlighted row, in line with the single
		// lastSelectedNode that commands read.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Rollover plus a ColorHighlighter with a null background and a red foreground draws the
		// text of the row under the mouse in red.
		tree.setRolloverEnabled(true);
		tree.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.RED));

		// A toggle click count of 0 turns off JTree's own expand-on-double-click. mouseClicked
		// toggles branch nodes itself, so a second built-in toggle would undo it.
		tree.setToggleClickCount(0);

		// Registered with empty bodies; all expansion work happens in the will-expand listener
		// below.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeCollapsed(TreeExpansionEvent arg0) {
			}

			@Override
			public void treeExpanded(TreeExpansionEvent arg0) {
			}

		});

		// Lazy loading: this runs before any expansion, whether from the user, from expandPath in
		// this class or from expandAll. That includes the collapse-and-expand that selectNode and
		// the refresh command use to reload a node.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			@Override
			public void treeWillCollapse(TreeExpansionEvent arg0)
					throws ExpandVetoException {
			}

			@Override
			public void treeWillExpand(TreeExpansionEvent event)
					throws ExpandVetoException {
				// The last path element is the node about to open; its user object must be a
				// TreeItem2, or the cast throws and the expansion does not complete normally.
				Object path[] = event.getPath().getPath();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
				TreeItem2 inode = (TreeItem2) node.getUserObject();
				// expand receives both the Swing node and the tree. Because this listener runs on
				// every expansion, collapsing and re-expanding a path makes it run again for that
				// node.
				inode.expand(node, tree);
			}
		});

		tree.setCellRenderer(new TreeCellIconRenderer());

		// Popup handling is in both mousePressed and mouseReleased because, in Swing, which of the
		// two events is the popup trigger depends on the platform.
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					// getPathForLocation returns null when the pointer is not over a row, so
					// clicks on empty space are ignored.
					TreePath selPath = tree
							.getPathForLocation(evt.getX(), evt.getY());

					if (selPath != null) {
						Object path[] = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];

						int x = evt.getX();
						int y = evt.getY();

						// selectNode refreshes the parent and selects the rebuilt node with the
						// same name; the menu appears only if it reports success. The menu type
						// still comes from the node captured before the refresh, which has the
						// same name but may be a different node object.
						if (selectNode(node, selPath)) {
							showNodePopup(evt.getComponent(), x, y, node);
						}
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				// Same handling as mousePressed; whichever of the two events is the trigger on
				// this platform opens the menu.
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree
							.getPathForLocation(evt.getX(), evt.getY());

					if (selPath != null) {
						Object path[] = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];

						int x = evt.getX();
						int y = evt.getY();

						if (selectNode(node, selPath)) {
							showNodePopup(evt.getComponent(), x, y, node);
						}
					}
				}
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				// Popup-trigger clicks are handled by the pressed and released handlers, so they
				// are skipped here.
				if (evt.isPopupTrigger()) {
					return;
				}

				// Only double-clicks act; single clicks just use the tree's default selection.
				if (evt.getClickCount() == 2) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt
							.getY());

					if (selPath != null) {
						Object path[] = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];

						// Leaves run an action, and branch nodes are toggled by hand because the
						// built-in toggle is off.
						if (node.isLeaf()) {
							if (selectNode(node, selPath)) {
								// This checks the refreshed node that selectNode stored, not the
								// clicked one; the action runs only if that node is still a leaf
								// after its parent was rebuilt.
								if (lastSelectedNode.isLeaf()) {
									performNodeAction();
								}
							}
						} else {
							// A manual toggle; expanding goes through the will-expand listener, so
							// opening a branch loads its children.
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
	 * Adds the fixed top-level sections under the root. Most expandable sections carry one
	 * PlaceholderNode child so that they show an expand handle, and their real content comes from
	 * the will-expand listener. The coach, referee and draw-phase branches are added only when
	 * MainFrame is not in limited mode. At the end the participation section is expanded, and so
	 * is the draws section outside limited mode.
	 */
	private void addTreeNodes(DefaultMutableTreeNode rootnode) {
		DefaultMutableTreeNode treenode = null;
		DefaultMutableTreeNode subtreenode = null;
		DefaultMutableTreeNode treenodedummy = null;

		// print

		treenode = new DefaultMutableTreeNode(new PrintNode());
		// The print section gets no placeholder, so it is a leaf: double-clicking it runs the
		// PrintNode action in performNodeAction instead of expanding.
		rootnode.add(treenode);

		// categories
		
		treenode = new DefaultMutableTreeNode(new EventCategoriesNode());
		// The placeholder makes the categories section a non-leaf; its real children come from
		// EventCategoriesNode's expand when it is first opened.
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		treenode.add(treenodedummy);
		rootnode.add(treenode);

		// participation
		
		treenode = new DefaultMutableTreeNode(new NominationsNode());
		// The participation section holds fixed submenus rather than a placeholder; each submenu
		// below carries its own placeholder.
		rootnode.add(treenode);

		subtreenode = new DefaultMutableTreeNode(new NominationMenuNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		// In limited mode the participation section keeps only the nominations, official group,
		// waiting-list category and officials submenus; the coach and referee submenus are added
		// only outside limited mode.
		if (!MainFrame.getInstance().isLimitedMode()) {
			subtreenode = new DefaultMutableTreeNode(new CoachListNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			subtreenode.add(treenodedummy);
			treenode.add(subtreenode);
		}

		if (!MainFrame.getInstance().isLimitedMode()) {
			subtreenode = new DefaultMutableTreeNode(new RefereeGroupNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			subtreenode.add(treenodedummy);
			treenode.add(subtreenode);
		}
		
		subtreenode = new DefaultMutableTreeNode(new OfficialGroupNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		subtreenode = new DefaultMutableTreeNode(new WaitlistCategoryNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		if (!MainFrame.getInstance().isLimitedMode()) {
			subtreenode = new DefaultMutableTreeNode(new CoachesNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			subtreenode.add(treenodedummy);
			treenode.add(subtreenode);
		}

		if (!MainFrame.getInstance().isLimitedMode()) {
			subtreenode = new DefaultMutableTreeNode(new RefereesNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			subtreenode.add(treenodedummy);
			treenode.add(subtreenode);
		}

		subtreenode = new DefaultMutableTreeNode(new OfficialsNode());
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		subtreenode.add(treenodedummy);
		treenode.add(subtreenode);

		// The participation path is taken now because treenode is reused for the next section; it
		// is expanded at the end of this method.
		TreePath treepatchentries = new TreePath(treenode.getPath());

		// draws
		if (!MainFrame.getInstance().isLimitedMode()) {
			// Outside limited mode the draws section is a DrawPointsTextNode holding the draw and
			// competitor-number submenus and the later draw phases. In limited mode the
			// CompNumberNode itself becomes a top-level section with a placeholder and no other
			// draw submenus.
			treenode = new DefaultMutableTreeNode(new DrawPointsTextNode());
			rootnode.add(treenode);

			subtreenode = new DefaultMutableTreeNode(new DrawMenuNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			subtreenode.add(treenodedummy);
			treenode.add(subtreenode);

			subtreenode = new DefaultMutableTreeNode(new CompNumberNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			subtreenode.add(treenodedummy);
			treenode.add(subtreenode);
		} else {
			treenode = new DefaultMutableTreeNode(new CompNumberNode());
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			treenode.add(treenodedummy);
			rootnode.add(treenode);
		}

		// treenode is still the DrawPointsTextNode here, because this block runs only in the same
		// non-limited case that created it.
		if (!MainFrame.getInstance().isLimitedMode()) {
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
		}

		// In limited mode this is the CompNumberNode section's path; it is expanded only outside
		// limited mode.
		TreePath treepatchdraws = new TreePath(treenode.getPath());

		// results
		treenode = new DefaultMutableTreeNode(new TableNode());
		// The results section: a TableNode with a placeholder, added last so that it appears at
		// the bottom of the tree.
		treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
		treenode.add(treenodedummy);
		rootnode.add(treenode);

		// Expanding in code fires the will-expand listener just as a user expansion does, so the
		// participation section's expand runs at start-up.
		tree.expandPath(treepatchentries);

		if (!MainFrame.getInstance().isLimitedMode()) {
			tree.expandPath(treepatchdraws);
		}

	}

	/**
	 * Shows the context menu for the node's user-object type at the click position. Each check is
	 * a separate if, not an else-if, so a user object that is an instance of several listed types
	 * has every matching menu's show called, in the order written. A menu is built once, with this
	 * panel, and reused on later clicks.
	 */
	private void showNodePopup(Component component, int x1, int y1,
			DefaultMutableTreeNode node) {
		// Pattern for every branch: create the menu on first use, keep it in its field, and show
		// it relative to the component that received the mouse event.
		if (node.getUserObject() instanceof EventNode) {
			if (eventPopup == null)
				eventPopup = new EventPopupMenu(this);
			eventPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof EventCategoriesNode) {
			if (categoryPopup == null)
				categoryPopup = new CategoryPopupMenu(this);
			categoryPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof EventCategoryNode) {
			if (categoryTablePopup == null)
				categoryTablePopup = new DrawModePopupMenu(this);
			categoryTablePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof NominationsNode) {
			if (reportPopup == null)
				reportPopup = new ReportsPopupMenu(this);
			reportPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof NominationMenuNode) {
			if (entriesPopup == null)
				entriesPopup = new NominationsPopupMenu(this);
			entriesPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof CoachListNode) {
			if (coachesPopup == null)
				coachesPopup = new CoachPopupMenu2(this);
			coachesPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RefereeGroupNode) {
			if (refereesPopup == null)
				refereesPopup = new RefereesPopupMenu(this);
			refereesPopup.show(component, x1, y1);
		}
		
		if (node.getUserObject() instanceof OfficialGroupNode) {
			if (officialsPopup == null)
				officialsPopup = new OfficialsPopupMenu(this);
			officialsPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof WaitlistCategoryNode) {
			if (waitingListPopup == null)
				waitingListPopup = new WaitlistEntryViewPopupMenu(this); 
			waitingListPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof CoachesNode) {
			if (poolsPopup == null)
				poolsPopup = new WaitlistEntryPopupMenu(this);
			poolsPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RefereesNode) {
			if (teamDrawPopup == null)
				teamDrawPopup = new WaitlistPopupMenu2(this);
			teamDrawPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof OfficialsNode) {
			if (individualDrawPopup == null)
				individualDrawPopup = new WaitlistEntryListPopupMenu(this);
			individualDrawPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof EntryCategoryNode) {
			if (nominationPopup == null)
				nominationPopup = new NominationDrawingPopupMenu(this);
			nominationPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof DrawMenuNode) {
			if (teamNominationPopup == null)
				teamNominationPopup = new DrawingPopupMenu2(this);
			teamNominationPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof PoolGroupNode) {
			if (drawPopup == null)
				drawPopup = new DrawPopupMenu(this);
			drawPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof WriteDrawMenuNode) {
			if (drawWritePopup == null)
				drawWritePopup = new DrawRecordsPopupMenu(this);
			drawWritePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof WriteDrawGroupNode) {
			if (poolwinnerPopup == null)
				poolwinnerPopup = new FullDrawPopupMenu(this);
			poolwinnerPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof MatchesNode) {
			if (repechargePopup == null)
				repechargePopup = new PoolWinnerPopupMenu(this);
			repechargePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof FinalistsNode) {
			if (doubleEliminationPopup == null)
				doubleEliminationPopup = new PrintPopupMenu(this);
			doubleEliminationPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RepechageNode) {
			if (matchPopup == null)
				matchPopup = new RepechargePopupMenu(this);
			matchPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RepechageListNode) {
			if (placePopup == null)
				placePopup = new RepPrintPopupMenu(this);
			placePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof CompNumberNode) {
			if (athletePopup == null)
				athletePopup = new DrawingPopupMenu(this);
			athletePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof CompNumberListNode) {
			if (clubPopup == null)
				clubPopup = new ResultTablePopupMenu(this);
			clubPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof ChangelogListNode) {
			if (teamPopup == null)
				teamPopup = new PointTablePopupMenu(this);
			teamPopup.show(component, x1, y1);
		}

		// The results section (TableNode) and each result category (TableListNode) get different
		// menus; the certificate and label commands in actionPerformed handle both types.
		if (node.getUserObject() instanceof TableNode) {
			if (rankingPopup == null)
				rankingPopup = new ResultsPopupMenu(this);
			rankingPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof TableListNode) {
			if (resultPopup == null)
				resultPopup = new CertificatePopupMenu(this);
			resultPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof AnimatedGroupNode) {
			if (placeEditPopup == null)
				placeEditPopup = new PlacePopupMenu(this);
			placeEditPopup.show(component, x1, y1);
		}

		// TitledNode and LongTitledNode are handled in parallel throughout actionPerformed: the
		// first is looked up as an athlete by name, the second as a team by name within its parent
		// category.
		if (node.getUserObject() instanceof TitledNode) {
			if (certificatePopup == null)
				certificatePopup = new CompetitorPopupMenu2(this);
			certificatePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof LongTitledNode) {
			if (backNumberPopup == null)
				backNumberPopup = new CompetitorPopupMenu(this);
			backNumberPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof CategoryNode) {
			if (medalPopup == null)
				medalPopup = new CoachPopupMenu(this);
			medalPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RefereeNode2) {
			if (timePopup == null)
				timePopup = new RefereePopupMenu(this);
			timePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof OfficialNode) {
			if (statisticsPopup == null)
				statisticsPopup = new OfficialPopupMenu(this);
			statisticsPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof DescribedNode) {
			if (poolResultPopup == null)
				poolResultPopup = new WaitlistCopyPopupMenu(this);
			poolResultPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof CoachClipboardNode) {
			if (eliminationResultPopup == null)
				eliminationResultPopup = new WaitlistPopupMenu(this);
			eliminationResultPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RefereeNode) {
			if (waitlistRefereePopup == null)
				waitlistRefereePopup = new WaitlistSimplePopupMenu(this);
			waitlistRefereePopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof RegistrationNode) {
			if (waitlistOfficialPopup == null)
				waitlistOfficialPopup = new WaitlistRejectPopupMenu(this);
			waitlistOfficialPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof DescribedEntryNode) {
			if (waitlistTeamPopup == null)
				waitlistTeamPopup = new WaitlistBasicPopupMenu(this);
			waitlistTeamPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof SignatureGroupNode) {
			if (signatureGroupPopup == null)
				signatureGroupPopup = new ActualizePopupMenu(this);
			signatureGroupPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof PoolLeafNode) {
			if (dtmPopup == null) dtmPopup = new LoadDrawPopupMenu(this);			
			dtmPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof WriteDrawPoolNode) {
			if (rankPopup == null)
				rankPopup = new MatchListPopupMenu(this);
			rankPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof PrintNode) {
			if (startListPopup == null)
				startListPopup = new TimetablePopupMenu(this);
			startListPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof DrawModesNode) {
			if (doubleElimPopup == null)
				doubleElimPopup = new DoubleEliminationPopupMenu(this);
			doubleElimPopup.show(component, x1, y1);
		}

		if (node.getUserObject() instanceof DrawModeNode) {
			if (pointsPopup == null)
				pointsPopup = new ResultsPopupMenu2(this);
			pointsPopup.show(component, x1, y1);
		}
	}

	/**
	 * Refreshes the clicked node's parent and reselects the clicked entry in the rebuilt children,
	 * recording the result in lastSelectedNode and lastSelectedPath. It returns true when a child
	 * with the same name is found, or when the node is null or the root. Example: right-clicking
	 * child "A" of category group G collapses and re-expands G, scans G's current children in
	 * order, and selects and records the first one named "A". If none matches, G stays selected
	 * and recorded and the method returns false.
	 */
	private boolean selectNode(DefaultMutableTreeNode selnode, TreePath selpath) {
		boolean foundselnode = false;

		// Null and root need no refresh; the method returns true at the end and leaves the
		// selection fields as they were.
		if (selnode != null && !selnode.isRoot()) {
			DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) selnode
			.getParent();
			// The parent is recorded first, so if no matching child is found afterwards, commands
			// act on the parent.
			lastSelectedNode = parentnode;
			lastSelectedPath = selpath.getParentPath();

			// Collapsing and then expanding the parent makes the will-expand listener call its
			// TreeItem2's expand again; selecting the parent gives a fallback highlight if the
			// match below fails.
			tree.collapsePath(selpath.getParentPath());
			tree.expandPath(selpath.getParentPath());
			tree.setSelectionPath(selpath.getParentPath());

			// Any exception while matching, such as a user object that is not a TreeItem2 or a
			// null name, is caught; the parent stays selected and recorded, and the method returns
			// false.
			try {
				// Children are matched by getName rather than by object identity, because the node
				// found before the refresh need not be among the parent's current children. With
				// two siblings of the same name, the first always wins.
				TreeItem2 lastactioninode = (TreeItem2) selnode.getUserObject();

				for (int i = 0; i < parentnode.getChildCount(); i++) {
					TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) parentnode
							.getChildAt(i)).getUserObject();
					if (childnode.getName().equals(lastactioninode.getName())) {
						DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) parentnode
						.getChildAt(i);
						TreePath newselpath = new TreePath(newselnode.getPath());

						// Expanding the found node runs its own loader if it is a branch, so
						// right-clicking a category also opens it.
						tree.expandPath(newselpath);
						tree.setSelectionPath(newselpath);

						foundselnode = true;
						lastSelectedNode = newselnode;
						lastSelectedPath = newselpath;

						return foundselnode;
					}
				}
			} catch (Exception e) {
			}

		} else {
			// The root counts as found, so its menu still opens even though the selection fields
			// are unchanged.
			foundselnode = true;
		}

		return foundselnode;
	}

	/**
	 * Double-click action for the leaf stored in lastSelectedNode; called only from mouseClicked
	 * after a successful selectNode. Each type check is a separate if. Several branches take the
	 * category from the parent node's id parsed as an int, and where no try surrounds the lookup a
	 * NumberFormatException or NullPointerException propagates into the mouse handler.
	 */
	private void performNodeAction() {
		TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
		.getUserObject();

		// Same dialog as the load.draw command for a PoolLeafNode: the category comes from the
		// parent node's name, and this leaf's id is the only entry of the id array.
		if (lastactioninode instanceof PoolLeafNode) {
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
			.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();

			// The dialog is created only for the side effect of opening; the event key passed is
			// the designation and start date joined by a semicolon.
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.draw"), catinode.getName(), 300,
					new String[0], new String[] { lastactioninode.getId() },
					EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
					DrawOptionsDialog.MODE_LOAD_DRAW);
		}

		// Same as the load.draw.write command for a WriteDrawPoolNode: the first array holds the
		// category's pool count as text, for example {"4"} when countPools returns 4.
		if (lastactioninode instanceof WriteDrawPoolNode) {
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
			.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			// The parent node's id must parse as an int category number; this line has no try
			// around it.
			CategoryInfo cat = CategoryDao
			.findByNumber(Integer.parseInt(catinode.getId()));
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.draw"), catinode.getName(), 300,
					new String[] { ""
					+ DrawResultQueries.countPools(cat,
							EventData.getInstance().getNumber()) },
							new String[] { lastactioninode.getId() },
							EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
							DrawOptionsDialog.MODE_LOAD_WRITE_DRAW);
		}

		if (lastactioninode instanceof FinalistsNode) {
			// Mode 16 is the mode that the load.poolwinner.text command uses for a FinalistsNode.
			// Preselecting by the node's name, calling clickOk and closing the frame runs that
			// mode for this one category without the user picking it.
			CategorySelectFrame katsel = new CategorySelectFrame(16);
			katsel.selectCategory(lastactioninode.getName());
			katsel.clickOk();
			katsel.closeWindow();
		}

		if (lastactioninode instanceof RepechageListNode) {
			// Mode 13 matches the load.rep.text command for a RepechageListNode, so a double-click
			// does the same as that menu item.
			CategorySelectFrame katsel = new CategorySelectFrame(13);
			katsel.selectCategory(lastactioninode.getName());
			katsel.clickOk();
			katsel.closeWindow();
		}

		if (lastactioninode instanceof DrawModeNode) {
			// Mode 45 matches the load.doubleelimination.text command for a DrawModeNode.
			CategorySelectFrame katsel = new CategorySelectFrame(45);
			katsel.selectCategory(lastactioninode.getName());
			katsel.clickOk();
			katsel.closeWindow();
		}

		// Same as the load.pointtable command for a ChangelogListNode: builds the pool draw from
		// the parent category, this node's id, the current draw option and PointListDb's pool
		// count.
		if (lastactioninode instanceof ChangelogListNode) {
			DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
			.getParent();
			TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
			CategoryInfo cat = CategoryDao
			.findByNumber(Integer.parseInt(catinode.getId()));
			DrawFactory.buildPoolDraw(cat, lastactioninode.getId(),
					DrawOptionFormatter.currentDrawOption(),
					PointListDb.countPools(cat, EventData.getInstance().getNumber()));
		}

		if (lastactioninode instanceof EventCategoryNode) {
			EventCategoryFrame kattabdaten = new EventCategoryFrame(
					EventData.getInstance().getDesignationAndStartDate(), false);
			// The frame is made visible before the category is selected in it; the edit command
			// for EventCategoryNode uses the same order.
			kattabdaten.setVisible(true);
			kattabdaten.selectCategory(lastactioninode.getName());
		}

		// Looks up the athlete by the node's display name and opens the competitor frame on the
		// registration number. If anything throws, the catch discards it and nothing opens.
		if (lastactioninode instanceof TitledNode) {
			try {
				Athlete ath = AthleteDao.findByName(lastactioninode
						.getName());
				@SuppressWarnings("unused")
				CompetitorFrame katreg = new CompetitorFrame(""
						+ ath.getRegistrationNumber());
			} catch (Exception e) {
			}
		}

		// A team entry: the club id is found from the team name within the current event and the
		// parent category, then resolved to a Club whose id is passed to TeamManagerFrame.
		// Failures are printed and nothing opens.
		if (lastactioninode instanceof LongTitledNode) {
			try {
				DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
				.getParent();
				TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
				CategoryInfo cat = CategoryDao
				.findByNumber(Integer.parseInt(catinode.getId()));
				int clubid = TeamQueries
				.findClubIdByTeamName(lastactioninode.getName(),
						EventData.getInstance().getNumber(),
						cat.getCategoryNumber());
				Club club = ClubQueries.findClubByNumber(clubid);
				@SuppressWarnings("unused")
				TeamManagerFrame katreg = new TeamManagerFrame(""
						+ EventData.getInstance().getNumber(), ""
						+ cat.getCategoryNumber(), lastactioninode.getName(),
						"" + club.getClubId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Coach, referee and official nodes pass their own id straight to the matching editor
		// without any lookup.
		if (lastactioninode instanceof CategoryNode) {
			@SuppressWarnings("unused")
			CoachManagerFrame katreg = new CoachManagerFrame(lastactioninode
					.getId());
		}

		if (lastactioninode instanceof RefereeNode2) {
			@SuppressWarnings("unused")
			RefereeWindow katreg = new RefereeWindow(lastactioninode.getId());
		}
		
		if (lastactioninode instanceof OfficialNode) {
			@SuppressWarnings("unused")
			OfficialEditor katreg = new OfficialEditor(lastactioninode.getId());
		}


		// Opens the results frame and preselects the category named by this node.
		if (lastactioninode instanceof TableListNode) {
			ResultsFrame ergkat = new ResultsFrame();
			ergkat.selectCategory(lastactioninode.getName());
		}

		// Reached only through a double-click on the leaf print section. It passes true where the
		// save.as.print.as command passes false for the same node.
		if (lastactioninode instanceof PrintNode) {
			
			DTMMain.startDTMShowPrint(new ArrayList<>(), true, null);
		}

		// Same as the TitledNode case, but without a try, so a failed athlete lookup propagates.
		if (lastactioninode instanceof DescribedNode) {
			Athlete ath = AthleteDao
			.findByName(lastactioninode.getName());
			@SuppressWarnings("unused")
			CompetitorFrame katreg = new CompetitorFrame(""
					+ ath.getRegistrationNumber());
		}

		// Waiting-list nodes open the same editors as their registered counterparts:
		// CoachClipboardNode the coach frame, RefereeNode the referee window and RegistrationNode
		// the official editor.
		if (lastactioninode instanceof CoachClipboardNode) {
			@SuppressWarnings("unused")
			CoachManagerFrame katreg = new CoachManagerFrame(lastactioninode
					.getId());
		}

		if (lastactioninode instanceof RefereeNode) {
			@SuppressWarnings("unused")
			RefereeWindow katreg = new RefereeWindow(lastactioninode.getId());
		}

		if (lastactioninode instanceof RegistrationNode) {
			@SuppressWarnings("unused")
			OfficialEditor katreg = new OfficialEditor(lastactioninode.getId());
		}
	}

	/**
	 * Handles every command by comparing the action command with label strings translated at the
	 * time of the call, in a long run of independent ifs. Labels built by concatenation must match
	 * the emitted command exactly, spaces and separators included, and a few labels are fixed
	 * English literals. Node-dependent branches read lastSelectedNode and do nothing when it is
	 * null, unless an else branch opens an unfiltered frame. A command that equals several labels
	 * runs every matching branch in order.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();

		// Opens the event data frame for the logged-in user with the current event; it is
		// constructed before the dock window is saved and disposed below.
		if (cmd.equals(Translator.translate("main.menu.event.edit"))) {
			new EventDataFrame(MainFrame.getInstance().getUsername(),
					MainFrame.getInstance().getUserId(), EventData.getInstance().getDesignationAndStartDate(),
					EventData.getInstance().getStartDate(),
					2);
			// The next frame already exists at this point; the dock window's layout is saved and
			// then the window is hidden and disposed.
			mainWindow.saveLayout();
			mainWindow.setVisible(false);
			mainWindow.dispose();
		}

		if (cmd.equals(Translator.translate("main.menu.event.change"))) {
			// Switching events is allowed only when no draws are open and the result-window state
			// is 0 or less; otherwise a message dialog opens and nothing else changes.
			if (!EventData.getInstance().hasOpenDraws()  && MainFrame.getInstance().getResultWindowState() <= 0) {
				new EventSelectFrame(MainFrame.getInstance().getUsername(),
						MainFrame.getInstance().getUserId());
				mainWindow.saveLayout();
				mainWindow.setVisible(false);
				mainWindow.dispose();
			} else {
				new MessageDialog(
						Translator.translate("error.open.draws"));
			}
		}

		// Report branches construct a report with the current event number and two empty strings;
		// constructing the object is all these branches do.
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.countryentries"))) {
			new CountryEntriesReport(EventData.getInstance().getNumber(), "", "");
		}

		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.clubentries"))) {
			new ClubEntriesReport(EventData.getInstance().getNumber(), "", "");
		}

		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationall"))) {
			new ParticipationTotalReport(EventData.getInstance().getNumber(), "", "");
		}

		// Club variants use the base label plus a space and the translated "by club" text; for
		// example, the participation-all label followed by " " and that text selects the club
		// report.
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationall")
						+ " " + Translator.translate("general.by.club"))) {
			new ParticipationTotalClubReport(EventData.getInstance().getNumber(), "", "");
		}

		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationentries"))) {
			new EntriesReport(EventData.getInstance().getNumber(), "", "");
		}

		// Uses a fixed " - Weight" suffix and names the report template explicitly, unlike the
		// plain entries-in-categories branch, which passes an empty template.
		if (cmd.equals(Translator.translate("report.entiries.in.categories")
				+ " - Weight")) {
			new CategoryEntryListReport(
					EventData.getInstance().getNumber(),
					"participation_entries_by_category_weight_dob.prpt", "",
					false);
		}

		// An untranslated literal label; it matches only a command that is exactly "Team list
		// forms". The report gets a new empty JDOM Document.
		if (cmd.equals("Team list forms")) {
			new TeamListFormReport(new Document(), 31);
		}

		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationentries")
						+ " " + Translator.translate("general.by.club"))) {
			new EntriesClubReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"))) {
			new BirthQuery(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")
						+ " " + Translator.translate("general.by.club"))) {
			new ClubQuery(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationcount"))) {
			new ParticipationReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.participationcount")
						+ " " + Translator.translate("general.by.club"))) {
			new ParticipationCountClubReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.statistics"))) {
			new CategoryStatisticsReport(EventData.getInstance().getNumber(), "", "");
		}
		// The medal table receives the arguments 2 and 3 along with the event number.
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.medaltable"))) {
			MedalTables.showMedalsByResult(2, 3, EventData.getInstance().getNumber());
		}
		// The exporter receives only the event number, so the list type (0) and result type (8
		// here, 3 in the next branch) are set on the MainFrame singleton before it runs.
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.classification8"))) {
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(8);
			ResultListExporter.publishResultsByVersion(EventData.getInstance().getNumber());
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.classification3"))) {
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(3);
			ResultListExporter.publishResultsByVersion(EventData.getInstance().getNumber());
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.officialscat"))) {
			new OfficialsCategoryReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.officialscat")
						+ " " + Translator.translate("general.by.club"))) {
			new OfficialsClubReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.officialscountry"))) {
			new OfficialsCountryReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.officialsclub"))) {
			new ClubOfficialsReport(EventData.getInstance().getNumber(), "", "");
		}
		// The country ID card and document comment labels construct the same
		// ParticipationTotalReport as the participation-all label.
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.countryidcards"))) {
			new ParticipationTotalReport(EventData.getInstance().getNumber(), "", "");
		}
		if (cmd
				.equals(Translator
						.translate(
						"wkf.tournamentpanel.popupmenu.reports.doccomments"))) {
			new ParticipationTotalReport(EventData.getInstance().getNumber(), "", "");
		}
		// Three variants of the entries-in-categories report: the plain label passes false, the
		// label with " 1 " and the competitor title passes true, and the weigh-in suffix opens
		// ParticipationEntriesReport instead.
		if (cmd.equals(Translator
				.translate("report.entiries.in.categories"))) {
			new CategoryEntryListReport(EventData.getInstance().getNumber(),
					"", "", false);
		}
		if (cmd.equals(Translator.translate("report.entiries.in.categories")
				+ " 1 " + Translator.translate("accreditation.competitor.title"))) {
			new CategoryEntryListReport(EventData.getInstance().getNumber(),
					"", "", true);
		}
		if (cmd.equals(Translator.translate("report.entiries.in.categories")
				+ " - " + Translator.translate("general.weigh.in"))) {
			new ParticipationEntriesReport(EventData.getInstance().getNumber(),
					"", "");
		}
		if (cmd.equals(Translator
				.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")
				+ " - "
				+ Translator.translate("accreditation.official.title"))) {
			new OfficialsParticipationReport(EventData.getInstance().getNumber(), "",
					"");
		}

		// Untranslated literal labels: "Countries" builds result book 1, "Countries and Clubs"
		// builds 3 and "Clubs" builds 2.
		if (cmd.equals("Result Book - Countries")) {
			ResultBookBuilder.createResultBook(1);
		}
		if (cmd.equals("Result Book - Countries and Clubs")) {
			ResultBookBuilder.createResultBook(3);
		}
		if (cmd.equals("Result Book - Clubs")) {
			ResultBookBuilder.createResultBook(2);
		}

		// ReportLauncher gets the event key and a translated report title; the same pattern serves
		// the nomination and control-list reports further down.
		if (cmd.equals(Translator.translate("main.cat.event"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("report.cat.of.event"));
		}

		// Refresh: collapsing and re-expanding the last selected path reruns its loader through
		// the will-expand listener, then the selection is restored.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			if (lastSelectedNode != null) {
				tree.collapsePath(lastSelectedPath);
				tree.expandPath(lastSelectedPath);
				tree.setSelectionPath(lastSelectedPath);
			}
		}

		// Label example: the translated "edit category" text, a space, and the translated data
		// label in parentheses.
		if (cmd
				.equals(Translator.translate("main.menu.cat.edit")
						+ " ("
						+ Translator.translate("main.border.data")
						+ ")")) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EventCategoriesNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
							Translator.translate("statistics.cats"));
				}
			}
		}

		// Opens the category manager with an empty string argument.
		if (cmd.equals(Translator.translate("main.cat.add.new"))) {
			@SuppressWarnings("unused")
			CategoryManagerFrame katverw = new CategoryManagerFrame("");
		}

		// One label opens a different view for each node type. A category entry
		// (EntryCategoryNode) opens the nomination window with that category preselected by name.
		if (cmd.equals(Translator.translate("main.nominations.edit_delete"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof NominationMenuNode) {
					new NominationWindow(EventData.getInstance().getDesignationAndStartDate());
				}
				if (lastactioninode instanceof CoachListNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
							Translator.translate("report.nom.all.coaches"));
				}
				if (lastactioninode instanceof RefereeGroupNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
							Translator.translate("report.nom.all.referees"));
				}
				if (lastactioninode instanceof OfficialGroupNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
							Translator.translate("report.nom.all.officials"));
				}
				if (lastactioninode instanceof WaitlistCategoryNode) {
					new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
							Translator.translate("report.nom.all.waitinglist"));
				}

				if (lastactioninode instanceof EntryCategoryNode) {
					NominationWindow nbear = new NominationWindow(EventData.getInstance().getDesignationAndStartDate());
					nbear.selectCategory(lastactioninode.getName());
				}
			}
		}

		// Delete, dispatched on the selected node's type. Group nodes only open a selection frame
		// in the given mode. Single entries either confirm through CategoryDeleteDialog or
		// DeleteDataDialog before calling a DAO, or, for waiting-list nodes, delete with no
		// confirmation at all.
		if (cmd.equals(Translator.translate("system.delete"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				// Group nodes open a CategorySelectFrame in the given mode without preselecting a
				// category or asking for confirmation here.
				if (lastactioninode instanceof NominationMenuNode) {
					new CategorySelectFrame(7);
				}
				if (lastactioninode instanceof DrawMenuNode) {
					new CategorySelectFrame(4);
				}
				if (lastactioninode instanceof WriteDrawMenuNode) {
					new CategorySelectFrame(5);
				}
				if (lastactioninode instanceof MatchesNode) {
					new CategorySelectFrame(17);
				}
				if (lastactioninode instanceof RepechageNode) {
					new CategorySelectFrame(14);
				}
				if (lastactioninode instanceof CompNumberNode) {
					new CategorySelectFrame(32);
				}

				if (lastactioninode instanceof DrawModesNode) {
					new CategorySelectFrame(47);
				}

				// Competitor registration: after OK, the category comes from the parent node's id
				// and the athlete from this node's name; any exception is discarded.
				if (lastactioninode instanceof TitledNode) {
					try {
						int value = CategoryDeleteDialog
						.confirmCategoryDelete(this);
						if (value == JOptionPane.OK_OPTION) {
							DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
							.getParent();
							TreeItem2 catinode = (TreeItem2) catnode
							.getUserObject();
							CategoryInfo cat = CategoryDao
							.findByNumber(Integer.parseInt(catinode
									.getId()));
							Athlete ath = AthleteDao
							.findByName(lastactioninode.getName());
							RegistrationQueries.deleteRegistration(cat, ath);
						}
					} catch (Exception e) {
					}
				}
				// Team registration: the registration is identified by an Athlete object whose
				// only set field is the team name, because team nodes carry no athlete record.
				if (lastactioninode instanceof LongTitledNode) {
					try {
						int value = CategoryDeleteDialog
						.confirmCategoryDelete(this);
						if (value == JOptionPane.OK_OPTION) {
							DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
							.getParent();
							TreeItem2 catinode = (TreeItem2) catnode
							.getUserObject();
							CategoryInfo cat = CategoryDao
							.findByNumber(Integer.parseInt(catinode
									.getId()));

							Athlete ath = new Athlete();
							ath.setName(lastactioninode.getName());
							RegistrationQueries.deleteRegistration(cat, ath);
						}
					} catch (Exception e) {
					}
				}
				// Coach, referee and official entries are removed by the node's id together with
				// the category id stored on the node itself, read through a cast to the concrete
				// node type.
				if (lastactioninode instanceof CategoryNode) {
					int value = CategoryDeleteDialog
					.confirmCategoryDelete(this);
					if (value == JOptionPane.OK_OPTION) {
						CoachDao.deleteNominationFromCategory(
								lastactioninode.getId(),
								((CategoryNode) lastactioninode).getCatId());
					}
				}
				if (lastactioninode instanceof RefereeNode2) {
					int value = CategoryDeleteDialog
					.confirmCategoryDelete(this);
					if (value == JOptionPane.OK_OPTION) {
						RefereeDao.deleteEntryByCategory(
								lastactioninode.getId(),
								((RefereeNode2) lastactioninode).getCatId());
					}
				}

				if (lastactioninode instanceof OfficialNode) {
					int value = CategoryDeleteDialog
					.confirmCategoryDelete(this);
					if (value == JOptionPane.OK_OPTION) {
						OfficialDao.deleteEntryInCategory(
								lastactioninode.getId(),
								((OfficialNode) lastactioninode).getCatId());
					}
				}
				// The category is looked up before the dialog because the confirmation text
				// includes the category name.
				if (lastactioninode instanceof PoolGroupNode) {
					CategoryInfo cat = CategoryDao
					.findByName(lastactioninode.getName());
					int value = DeleteDataDialog.confirm(Translator
							.translate("load.result.delete.option.text")
							+ " " + cat.getCategoryName(), Translator
							.translate("general.attention"), this);
					if (value == JOptionPane.OK_OPTION) {
						// A draw already saved for this category and event is refused with an
						// error message; only unsaved draws have their entries removed.
						if (DrawResultQueries.isCategorySaved(cat,
								EventData.getInstance().getNumber())) {
							new MessageDialog(Translator
									.translate("general.error")
									+ "! "
									+ cat.getCategoryName()
									+ " "
									+ Translator
									.translate("draw.save.all.to.write.already.saved"));
						} else {
							DrawEntryRemover.deleteEntries(cat);
						}
					}
				}

				if (lastactioninode instanceof CompNumberListNode) {
					CategoryInfo cat = CategoryDao
					.findByName(lastactioninode.getName());
					int value = DeleteDataDialog.confirm(Translator
							.translate("load.result.delete.option.text")
							+ " " + cat.getCategoryName(), Translator
							.translate("general.attention"), this);
					if (value == JOptionPane.OK_OPTION) {
						// The team flag "t" chooses between the two pool operations: non-team
						// categories have all pools reset, team categories have them deleted. The
						// add-nominations command uses the same flag to pick the team frame.
						if (!cat.getTeam().equals("t")) {
							DrawPoolHelper
							.resetAllPools(cat);
						} else {
							DrawPoolHelper
							.deleteAllPools(cat);
						}
					}
				}

				// Here the confirmation comes first and the category lookup follows; the dialog
				// uses the node's name directly.
				if (lastactioninode instanceof WriteDrawGroupNode) {
					int value = DeleteDataDialog.confirm(Translator
							.translate("load.result.delete.option.text")
							+ " " + lastactioninode.getName(), Translator
							.translate("general.attention"), this);
					if (value == JOptionPane.OK_OPTION) {
						CategoryInfo cat = CategoryDao
						.findByName(lastactioninode.getName());

						// Draw files are deleted only if the category has no consolation pools, no
						// saved pool results for this event and no double-elimination bracket
						// entry; otherwise a message explains the refusal.
						if (ConsolationPoolDao.hasPoolsForCategory(cat)
								|| PoolResultQueries.hasSavedResults(cat,
										EventData.getInstance().getNumber())
										|| DoubleEliminationDao
										.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
							new MessageDialog(Translator
									.translate("delete.writedraw.checktrost.true"));
						} else {
							DrawFileDeleter.deleteDrawFiles(cat);
						}
					}
				}
				// Finalist data is deleted only when no consolation pools and no
				// double-elimination bracket entry exist; saved pool results are not checked here,
				// unlike the branch above.
				if (lastactioninode instanceof FinalistsNode) {
					try {
						int value = DeleteDataDialog.confirm(Translator
								.translate("load.result.delete.option.text")
								+ " " + lastactioninode.getName(), Translator
								.translate("general.attention"), this);

						if (value == JOptionPane.OK_OPTION) {
							CategoryInfo cat = CategoryDao.findByName(lastactioninode
									.getName());

							if (ConsolationPoolDao.hasPoolsForCategory(cat)
									|| DoubleEliminationDao
									.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
								new MessageDialog(
										Translator
										.translate("delete.poolwinner.checktrost.true"));
							} else {
								PoolWinnerDeleter.deleteAll(cat);
							}
						}
					} catch (Exception e) {
					}
				}

				// Deletes the double-elimination draw of the category named by the node after
				// confirmation; exceptions are discarded.
				if (lastactioninode instanceof DrawModeNode) {
					try {
						int value = DeleteDataDialog.confirm(Translator
								.translate("load.result.delete.option.text")
								+ " " + lastactioninode.getName(), Translator
								.translate("general.attention"), this);

						if (value == JOptionPane.OK_OPTION) {
							CategoryInfo cat = CategoryDao.findByName(lastactioninode
									.getName());
							OrderUtils.deleteDoubleEliminationDraw(cat);
						}
					} catch (Exception e) {
					}
				}

				// A repechage list is deleted by the node's own id, not through a category lookup.
				if (lastactioninode instanceof RepechageListNode) {
					int value = DeleteDataDialog.confirm(Translator
							.translate("load.result.delete.option.text")
							+ " " + lastactioninode.getName(), Translator
							.translate("general.attention"), this);
					if (value == JOptionPane.OK_OPTION) {
						RepechageDeleter.deleteById(lastactioninode.getId());
					}
				}

				// The confirmation text wraps the category name between two translated phrases;
				// after OK, every entry of that category is cleared.
				if (lastactioninode instanceof EntryCategoryNode) {
					try {
						int value = DeleteDataDialog
						.confirm(
								Translator
								.translate("question.delete.delete.registrations")
								+ " "
								+ lastactioninode.getName()
								+ " "
								+ Translator
								.translate("question.delete.delete.file2"),
								Translator
								.translate("general.attention"),
								this);

						if (value == JOptionPane.OK_OPTION) {
							CategoryInfo cat = CategoryDao.findByName(lastactioninode
									.getName());
							RegistrationQueries.clearCategoryEntries(cat);
						}
					} catch (Exception e) {
					}
				}

				// Deletes the results of the category named by the node after confirmation.
				if (lastactioninode instanceof TableListNode) {
					try {
						int value = DeleteDataDialog.confirm(Translator
								.translate("load.result.delete.option.text")
								+ " " + lastactioninode.getName(), Translator
								.translate("general.attention"), this);

						if (value == JOptionPane.OK_OPTION) {
							CategoryInfo cat = CategoryDao.findByName(lastactioninode
									.getName());
							ResultQueries.deleteCategoryResults(cat);
						}
					} catch (Exception e) {
					}
				}

				// Waiting-list removals run at once, with no confirmation dialog. A competitor is
				// found by name within the parent category.
				if (lastactioninode instanceof DescribedNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					Athlete ath = AthleteDao.findByName(lastactioninode
							.getName());

					WaitlistQueries.removeEntry(cat, ath);
				}

				// A waiting-list team is removed using an Athlete object carrying only the team
				// name, as in the team registration delete above.
				if (lastactioninode instanceof DescribedEntryNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					Athlete ath = new Athlete();
					ath.setName(lastactioninode.getName());

					WaitlistQueries.removeEntry(cat, ath);
				}

				// Coach and referee waiting-list entries are removed by id plus the count value
				// stored on the node.
				if (lastactioninode instanceof CoachClipboardNode) {
					WaitlistQueries.removeCoach(lastactioninode.getId(),
							((CoachClipboardNode) lastactioninode).getCount());
				}
				
				if (lastactioninode instanceof RefereeNode) {
					WaitlistQueries.removeReferee(lastactioninode.getId(),
							((RefereeNode) lastactioninode).getCount());
				}

				// An official waiting-list entry is removed by id plus the category id stored on
				// the node.
				if (lastactioninode instanceof RegistrationNode) {
					WaitlistQueries.removeOfficial(lastactioninode.getId(),
							((RegistrationNode) lastactioninode).getCategoryId());
				}				
			}
		}

		// Load draw: the menu node opens the category selection in mode 0, a category node runs
		// mode 0 for itself, and a pool leaf opens the same draw dialog as its double-click.
		if (cmd.equals(Translator.translate("load.draw"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof DrawMenuNode) {
					new CategorySelectFrame(0);
				}
				if (lastactioninode instanceof PoolGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(0);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}

				if (lastactioninode instanceof PoolLeafNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();

					@SuppressWarnings("unused")
					DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
							.translate("main.menu.draw"), catinode.getName(), 300,
							new String[0], new String[] { lastactioninode.getId() },
							EventData.getInstance().getDesignation() + ";"
							+ EventData.getInstance().getStartDate(),
							DrawOptionsDialog.MODE_LOAD_DRAW);
				}
			}
		}

		// Load the written draw in mode 1, following the same three-level pattern as load draw.
		if (cmd.equals(Translator.translate("load.draw.write"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof WriteDrawMenuNode) {
					new CategorySelectFrame(1);
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(1);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}

				// Same dialog and pool-count argument as the WriteDrawPoolNode double-click.
				if (lastactioninode instanceof WriteDrawPoolNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					@SuppressWarnings("unused")
					DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
							.translate("main.menu.draw"), catinode.getName(), 300,
							new String[] { ""
							+ DrawResultQueries.countPools(cat,
									EventData.getInstance().getNumber()) },
									new String[] { lastactioninode.getId() },
									EventData.getInstance().getDesignation() + ";"
									+ EventData.getInstance().getStartDate(),
									DrawOptionsDialog.MODE_LOAD_WRITE_DRAW);
				}
			}
		}

		// Pool winners (mode 16), double elimination (mode 45) and repechage (mode 13) below each
		// follow the pattern: the group node opens the selection, the category node preselects
		// itself and runs immediately.
		if (cmd.equals(Translator.translate("load.poolwinner.text"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof MatchesNode) {
					new CategorySelectFrame(16);
				}
				if (lastactioninode instanceof FinalistsNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(16);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			}
		}

		if (cmd.equals(Translator.translate("load.doubleelimination.text"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof DrawModesNode) {
					new CategorySelectFrame(45);
				}
				if (lastactioninode instanceof DrawModeNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(45);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			}
		}

		if (cmd.equals(Translator.translate("load.rep.text"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof RepechageNode) {
					new CategorySelectFrame(13);
				}
				if (lastactioninode instanceof RepechageListNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(13);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			}
		}

		// Label example: individual draw text + " / " + team draw text + " " + nominations text.
		if (cmd.equals(Translator.translate("main.menu.draw.ind") + " / "
				+ Translator.translate("main.menu.draw.team") + " "
				+ Translator.translate("main.menu.nominations"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("report.nom.all"));
		}

		if (cmd.equals(Translator.translate("report.nom.all.coaches"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("report.nom.all.coaches"));
		}

		if (cmd.equals(Translator.translate("report.nom.all.referees"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("report.nom.all.referees"));
		}
		
		if (cmd.equals(Translator.translate("report.nom.all.officials"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("report.nom.all.officials"));
		}		

		// For the coach, referee and official waiting-list groups, the static search views are
		// opened with null and 0.
		if (cmd.equals(Translator.translate("waitlist.entry.title"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();				
				if (lastactioninode instanceof WaitlistCategoryNode) {
					new ReportLauncher(
							EventData.getInstance().getDesignationAndStartDate(),
							Translator.translate("report.nom.all.waitinglist"));
				}
				if (lastactioninode instanceof CoachesNode) {
					ReportLauncher.showCoachWaitingSearch(null, 0);
				}
				if (lastactioninode instanceof RefereesNode) {
					ReportLauncher.showRefereeWaitingSearch(null, 0);
				}
				if (lastactioninode instanceof OfficialsNode) {
					ReportLauncher.showOfficialWaitingSearch(null, 0);
				}
			}
		}

		// The nomination and registration frames below open with no event or category preselected.
		if (cmd.equals(Translator.translate("main.nominations.ind"))) {
			@SuppressWarnings("unused")
			IndividualNominationFrame bdlg = new IndividualNominationFrame(0);
		}
		if (cmd.equals(Translator.translate("main.nominations.team"))) {
			@SuppressWarnings("unused")
			TeamNominationFrame bdlg = new TeamNominationFrame(0);
		}
		if (cmd.equals(Translator.translate("registration.regcoach.head"))) {
			@SuppressWarnings("unused")
			CoachRegistrationFrame bdlg = new CoachRegistrationFrame();
		}
		
		if (cmd.equals(Translator.translate("registration.regreferee.head"))) {
			@SuppressWarnings("unused")
			RegistrationFrame bdlg = new RegistrationFrame();
		}
		

		if (cmd.equals(Translator.translate("registration.regofficial.head"))) {
			@SuppressWarnings("unused")
			OfficialRegistrationFrame bdlg = new OfficialRegistrationFrame();
		}

		if (cmd.equals(Translator.translate("main.name.searchdelete"))) {
			@SuppressWarnings("unused")
			CompInCategoryFrame katreg = new CompInCategoryFrame(EventData.getInstance().getDesignationAndStartDate());
		}

		// Seeding: with nothing selected, the frame opens unfiltered. With a node selected, only
		// the nominations menu or a category entry opens it, and any other selected node type
		// opens nothing.
		if (cmd.equals(Translator.translate("main.menu.nominations.place"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof NominationMenuNode) {
					@SuppressWarnings("unused")
					SeedingFrame setzen = new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					SeedingFrame setzen = new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
					setzen.selectCategory(lastactioninode.getName());
				}
			} else {
				// No selection yet, so the seeding frame opens without a category.
				@SuppressWarnings("unused")
				SeedingFrame setzen = new SeedingFrame(
						EventData.getInstance().getDesignationAndStartDate());
			}
		}

		if (cmd.equals(Translator.translate("weight.control.title"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("weight.control.title"));
		}

		if (cmd.equals(Translator.translate("entry.control.list"))) {
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("entry.control.list"));
		}

		// Move registrations with mode 1; the mode 0 variant follows under the "put together"
		// label. A category entry preselects the source category, and a competitor or team node
		// also preselects its own row.
		if (cmd.equals(Translator.translate("main.menu.cat.merge.ind"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof NominationMenuNode) {
					@SuppressWarnings("unused")
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
							EventData.getInstance().getDesignationAndStartDate(), 1);
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
							EventData.getInstance().getDesignationAndStartDate(), 1);
					zuskat.selectSourceCategory(lastactioninode.getName());
				}
				// The source category's name comes from the parent's numeric id through
				// CategoryDao, and the row is then picked by the node's name.
				if ((lastactioninode instanceof TitledNode)
						|| (lastactioninode instanceof LongTitledNode)) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
							EventData.getInstance().getDesignationAndStartDate(), 1);
					zuskat.selectSourceCategory(cat.getCategoryName());
					zuskat.selectSourceRowByName(lastactioninode.getName());
				}
			} else {
				@SuppressWarnings("unused")
				RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
						EventData.getInstance().getDesignationAndStartDate(), 1);
			}
		}

		// Same frame with mode 0; only the nominations menu and category nodes are handled.
		if (cmd.equals(Translator.translate("registration.put.together.cats"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof NominationMenuNode) {
					@SuppressWarnings("unused")
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
							EventData.getInstance().getDesignationAndStartDate(), 0);
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
							EventData.getInstance().getDesignationAndStartDate(), 0);
					zuskat.selectSourceCategory(lastactioninode.getName());
				}
			} else {
				@SuppressWarnings("unused")
				RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
						EventData.getInstance().getDesignationAndStartDate(), 0);
			}
		}

		// Unlike its sibling branches, category merge preselects by the node's id rather than its
		// name.
		if (cmd.equals(Translator.translate("main.menu.cat.merge"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof NominationMenuNode) {
					@SuppressWarnings("unused")
					CategoryMergeFrame merge = new CategoryMergeFrame();
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					CategoryMergeFrame merge = new CategoryMergeFrame();
					merge.selectCategory(lastactioninode.getId());
				}
			} else {
				@SuppressWarnings("unused")
				CategoryMergeFrame merge = new CategoryMergeFrame();
			}
		}

		if (cmd.equals(Translator.translate("category.part.title"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof NominationMenuNode) {
					@SuppressWarnings("unused")
					CategorySplitFrame zuskat = new CategorySplitFrame();
				}
				if (lastactioninode instanceof EntryCategoryNode) {
					CategorySplitFrame zuskat = new CategorySplitFrame();
					zuskat.selectCategory(lastactioninode.getName());
				}
			} else {
				@SuppressWarnings("unused")
				CategorySplitFrame zuskat = new CategorySplitFrame();
			}
		}

		// Drawing: a category entry runs selection mode 51 for itself. Any other selected node, or
		// no selection at all, opens the general drawing frame.
		if (cmd.equals(Translator.translate("main.menu.drawing"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EntryCategoryNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(51);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				} else {
					@SuppressWarnings("unused")
					DrawingFrame kat = new DrawingFrame(
							EventData.getInstance().getDesignationAndStartDate());
				}
			} else {
				@SuppressWarnings("unused")
				DrawingFrame kat = new DrawingFrame(
						EventData.getInstance().getDesignationAndStartDate());
			}
		}

		// The wait cursor is set before and reset after the draw selection. The all, individual
		// and team labels pass 0, 1 and 2, and the same mapping is used by the printer and
		// exporter branches below.
		if (cmd.equals(Translator.translate("main.menu.draw.all.all"))) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			DrawCategories.showDrawSelection(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), 0);
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		if (cmd.equals(Translator.translate("main.menu.draw.all.ind"))) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			DrawCategories.showDrawSelection(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), 1);
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		if (cmd.equals(Translator.translate("main.menu.draw.all.team"))) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			DrawCategories.showDrawSelection(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), 2);
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		// The same mode 51 as the drawing command, but with no category preselected.
		if (cmd.equals(Translator.translate("draw.select.cat"))) {
			new CategorySelectFrame(51);
		}

		if (cmd.equals(Translator.translate("draw.cross.entry"))) {
			@SuppressWarnings("unused")
			CrossEntryFrame zuskat = new CrossEntryFrame(EventData.getInstance().getDesignationAndStartDate());
		}

		if (cmd.equals(Translator.translate("draw.find.entry"))) {
			@SuppressWarnings("unused")
			FindEntryFrame kat = new FindEntryFrame();
		}

		// Draw printing: labels without ".pdf" pass false and the ".pdf" labels pass true, with 0,
		// 1 or 2 for all, individual or team.
		if (cmd.equals(Translator.translate("main.menu.print.all"))) {
			DrawPrinter.printAllCategories(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), false, 0);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind"))) {
			DrawPrinter.printAllCategories(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), false, 1);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team"))) {
			DrawPrinter.printAllCategories(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), false, 2);
		}

		// The "with selection" label opens mode 19 and its PDF variant opens 20, the same modes
		// that print.print and print.as.pdf use for a PoolGroupNode.
		if (cmd.equals(Translator.translate("main.menu.draw") + " "
				+ Translator.translate("with.selection"))) {
			new CategorySelectFrame(19);
		}

		if (cmd.equals(Translator.translate("main.menu.print.all.pdf"))) {
			DrawPrinter.printAllCategories(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), true, 0);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.pdf"))) {
			DrawPrinter.printAllCategories(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), true, 1);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.pdf"))) {
			DrawPrinter.printAllCategories(catResultSet, athleteResultSet,
					EventData.getInstance().getDesignationAndStartDate(), true, 2);
		}

		if (cmd.equals(Translator.translate("main.menu.draw") + " "
				+ Translator.translate("with.selection") + " "
				+ Translator.translate("format.pdf"))) {
			new CategorySelectFrame(20);
		}

		// Club draw printing opens SelectionFrame 9, or 10 for PDF; the untranslated PDF
		// draw-records label opens 90.
		if (cmd.equals(Translator.translate("print.for.club.draws"))) {
			new SelectionFrame(9);
		}

		if (cmd.equals(Translator.translate("print.for.club.draws.pdf"))) {
			new SelectionFrame(10);
		}

		if (cmd.equals("Draw records for clubs as PDF")) {
			new SelectionFrame(90);
		}

		// Print a single category: the mode depends on the node type, and each print.as.pdf mode
		// below is one higher (19/20, 21/22, 23/24, 25/26, 48/49). The "with selection" branches
		// use these same pairs.
		if (cmd.equals(Translator.translate("print.print"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof PoolGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(19);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(21);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof FinalistsNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(23);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof RepechageListNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(25);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof DrawModeNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(48);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			}
		}

		// PDF counterparts of the print.print modes, one higher for each node type.
		if (cmd.equals(Translator.translate("print.as.pdf"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof PoolGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(20);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(22);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof FinalistsNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(24);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof RepechageListNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(26);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof DrawModeNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(49);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			}
		}

		// Writes every draw with a progress display; the "select" variant opens selection mode 30
		// instead.
		if (cmd.equals(Translator.translate("draw.save.all.to.write"))) {
			DrawWriter.startWriteAllProgress();
		}

		if (cmd.equals(Translator.translate("draw.save.all.to.write.select"))) {
			@SuppressWarnings("unused")
			CategorySelectFrame katsel = new CategorySelectFrame(30);
		}

		// Writes one draw, named by the selected node. There is no check on the node's type, so
		// whatever node is selected supplies the category name.
		if (cmd.equals(Translator.translate("draw.generate.record.single"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				Object cats[] = new Object[1];
				cats[0] = lastactioninode.getName();

				DrawWriter.startWriteSelectedProgress(cats);
			}
		}

		// Written-draw export follows the same false/true and 0/1/2 scheme as the draw printers,
		// but receives only the category result set.
		if (cmd.equals(Translator.translate("main.menu.print.all.write"))) {
			ModeExporter.exportMode(catResultSet, EventData.getInstance()
					.getDesignationAndStartDate(), false, 0);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.write"))) {
			ModeExporter.exportMode(catResultSet, EventData.getInstance()
					.getDesignationAndStartDate(), false, 1);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.write"))) {
			ModeExporter.exportMode(catResultSet, EventData.getInstance()
					.getDesignationAndStartDate(), false, 2);
		}

		// Modes 21 and 22 are shared with print.print and print.as.pdf for a WriteDrawGroupNode.
		if (cmd.equals(Translator.translate("main.menu.writedraw") + " "
				+ Translator.translate("with.selection"))) {
			new CategorySelectFrame(21);
		}

		if (cmd.equals(Translator.translate("main.menu.print.all.write.pdf"))) {
			ModeExporter.exportMode(catResultSet, EventData.getInstance()
					.getDesignationAndStartDate(), true, 0);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.write.pdf"))) {
			ModeExporter.exportMode(catResultSet, EventData.getInstance()
					.getDesignationAndStartDate(), true, 1);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.write.pdf"))) {
			ModeExporter.exportMode(catResultSet, EventData.getInstance()
					.getDesignationAndStartDate(), true, 2);
		}

		if (cmd.equals(Translator.translate("main.menu.writedraw") + " "
				+ Translator.translate("with.selection") + " "
				+ Translator.translate("format.pdf"))) {
			new CategorySelectFrame(22);
		}

		// Pool winners: the matches group opens mode 15, and a written-draw category runs it for
		// itself, hiding and disposing the frame instead of calling closeWindow.
		if (cmd.equals(Translator.translate("poolwinner.compute"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof MatchesNode) {
					new CategorySelectFrame(15);
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategorySelectFrame katsellist = new CategorySelectFrame(15);
					katsellist.selectCategory(lastactioninode.getName());
					katsellist.clickOk();
					katsellist.setVisible(false);
					katsellist.dispose();
				}
			}
		}

		// Double-elimination generation in mode 46, using the same group and category pattern.
		if (cmd.equals(Translator
				.translate("draw.mode.doubleelimination.generate"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof DrawModesNode) {
					new CategorySelectFrame(46);
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategorySelectFrame katsellist = new CategorySelectFrame(46);
					katsellist.selectCategory(lastactioninode.getName());
					katsellist.clickOk();
					katsellist.setVisible(false);
					katsellist.dispose();
				}
			}
		}

		// The label is the translated text plus the fixed English suffix " - from Semi Finals".
		// For a finalists node, the generator is built on the category found by name with argument
		// 2.
		if (cmd.equals(Translator
				.translate("draw.mode.doubleelimination.generate")
				+ " - from Semi Finals")) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof FinalistsNode) {
					CategoryInfo cat = CategoryDao
					.findByName(lastactioninode.getName());
					@SuppressWarnings("unused")
					DoubleEliminationGenerator generator = new DoubleEliminationGenerator(
							cat, 2);
				}
			}
		}

		// Pool-winner lists follow the same false/true and 0/1/2 scheme; their "with selection"
		// labels open modes 23 and 24.
		if (cmd.equals(Translator.translate("main.menu.print.all.pools"))) {
			PoolCategoryPrinter.listCategories(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), false, 0);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.pools"))) {
			PoolCategoryPrinter.listCategories(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), false, 1);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.pools"))) {
			PoolCategoryPrinter.listCategories(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), false, 2);
		}

		if (cmd.equals(Translator.translate("poolwinner.head") + " "
				+ Translator.translate("with.selection"))) {
			new CategorySelectFrame(23);
		}

		if (cmd.equals(Translator.translate("main.menu.print.all.pools.pdf"))) {
			PoolCategoryPrinter.listCategories(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), true, 0);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.pools.pdf"))) {
			PoolCategoryPrinter.listCategories(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), true, 1);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.pools.pdf"))) {
			PoolCategoryPrinter.listCategories(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), true, 2);
		}

		if (cmd.equals(Translator.translate("poolwinner.head") + " "
				+ Translator.translate("with.selection") + " "
				+ Translator.translate("format.pdf"))) {
			new CategorySelectFrame(24);
		}

		// Double-elimination lists follow the same scheme, with "with selection" modes 48 and 49.
		if (cmd.equals(Translator
				.translate("main.menu.print.all.doubleelimination"))) {
			CategoryListPrinter.printCategoryList(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), false, 0);
		}

		if (cmd.equals(Translator
				.translate("main.menu.print.ind.doubleelimination"))) {
			CategoryListPrinter.printCategoryList(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), false, 1);
		}

		if (cmd.equals(Translator
				.translate("main.menu.print.team.doubleelimination"))) {
			CategoryListPrinter.printCategoryList(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), false, 2);
		}

		// This label joins two translations with no separator before " " and the selection text,
		// so the emitted command must be built the same way to match.
		if (cmd.equals(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " "
				+ Translator.translate("with.selection"))) {
			new CategorySelectFrame(48);
		}

		if (cmd.equals(Translator
				.translate("main.menu.print.all.doubleelimination.pdf"))) {
			CategoryListPrinter.printCategoryList(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), true, 0);
		}

		// The preview label with match numbers calls printAllCategories with no arguments, unlike
		// the other double-elimination branches.
		if (cmd
				.equals(Translator
						.translate("main.menu.print.all.doubleelimination.pdf")
						+ " ("
						+ Translator.translate("format.preview")
						+ " "
						+ Translator
						.translate("matchcaller.option.showmatchnumbersondraws")
						+ ")")) {
			CategoryListPrinter.printAllCategories();
		}

		if (cmd
				.equals(Translator
						.translate("main.menu.print.ind.doubleelimination.pdf"))) {
			CategoryListPrinter.printCategoryList(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), true, 1);
		}

		if (cmd
				.equals(Translator
						.translate("main.menu.print.team.doubleelimination.pdf"))) {
			CategoryListPrinter.printCategoryList(catResultSet, EventData
					.getInstance().getDesignationAndStartDate(), true, 2);
		}

		if (cmd.equals(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " "
				+ Translator.translate("with.selection") + " "
				+ Translator.translate("format.pdf"))) {
			new CategorySelectFrame(49);
		}

		// Repechage computation dialog: the repechage group passes an empty category array, while
		// a written-draw category passes its own name as the only entry.
		if (cmd.equals(Translator.translate("draw.repecharge.compute"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof RepechageNode) {
					@SuppressWarnings("unused")
					DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
							.translate("draw.repecharge.compute"), Translator
							.translate("draw.repecharge.compute"), 300,
							new String[] { "ddfd", "dsdfs", "kll", "qqqq",
							"ppppd" }, new String[0], EventData.getInstance()
							.getDesignationAndStartDate(),
							DrawOptionsDialog.MODE_CODE_REPECHARGE);
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					@SuppressWarnings("unused")
					DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
							.translate("draw.repecharge.compute"), Translator
							.translate("draw.repecharge.compute"), 300,
							new String[] { "ddfd", "dsdfs", "kll", "qqqq",
							"ppppd" }, new String[] { lastactioninode
							.getName() }, EventData.getInstance().getDesignationAndStartDate(),
							DrawOptionsDialog.MODE_CODE_REPECHARGE);
				}
			}
		}

		// Repechage printing opens the dialog in the mode matching the label, with an empty
		// subject, 0 and empty arrays.
		if (cmd.equals(Translator.translate("main.menu.print.all.rep"))) {
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.print.all.rep"), "", 0, new String[0],
					new String[0], EventData.getInstance().getDesignationAndStartDate(),
					DrawOptionsDialog.MODE_REP_ALL);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.rep"))) {
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.print.ind.rep"), "", 0, new String[0],
					new String[0], EventData.getInstance().getDesignationAndStartDate(),
					DrawOptionsDialog.MODE_REP_IND);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.rep"))) {
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.print.team.rep"), "", 0, new String[0],
					new String[0], EventData.getInstance().getDesignationAndStartDate(),
					DrawOptionsDialog.MODE_REP_TEAM);
		}

		// The repechage "with selection" labels open modes 25 and 26, shared with print.print and
		// print.as.pdf for a RepechageListNode.
		if (cmd.equals(Translator.translate("draw.repecharge") + " "
				+ Translator.translate("with.selection"))) {
			new CategorySelectFrame(25);
		}

		if (cmd.equals(Translator.translate("main.menu.print.all.rep.pdf"))) {
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.print.all.rep.pdf"), "", 0,
					new String[0], new String[0], EventData.getInstance()
					.getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_ALL_PDF);
		}

		if (cmd.equals(Translator.translate("main.menu.print.ind.rep.pdf"))) {
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.print.ind.rep.pdf"), "", 0,
					new String[0], new String[0], EventData.getInstance()
					.getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_IND_PDF);
		}

		if (cmd.equals(Translator.translate("main.menu.print.team.rep.pdf"))) {
			@SuppressWarnings("unused")
			DrawOptionsDialog dialog = new DrawOptionsDialog(Translator
					.translate("main.menu.print.team.rep.pdf"), "", 0,
					new String[0], new String[0], EventData.getInstance()
					.getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_TEAM_PDF);
		}

		if (cmd.equals(Translator.translate("draw.repecharge") + " "
				+ Translator.translate("with.selection") + " "
				+ Translator.translate("format.pdf"))) {
			new CategorySelectFrame(26);
		}

		// Point drawing opens selection mode 2.
		if (cmd.equals(Translator.translate("main.menu.drawing") + " "
				+ Translator.translate("main.menu.points"))) {
			@SuppressWarnings("unused")
			CategorySelectFrame catsellist = new CategorySelectFrame(2);
		}

		// Point table: the competitor-number group opens mode 31, a category list runs mode 31 for
		// itself, and a changelog entry builds the pool draw exactly as its double-click does.
		if (cmd.equals(Translator.translate("load.pointtable"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof CompNumberNode) {
					@SuppressWarnings("unused")
					CategorySelectFrame katsellist = new CategorySelectFrame(31);
				}
				if (lastactioninode instanceof CompNumberListNode) {
					CategorySelectFrame katsellist = new CategorySelectFrame(31);
					katsellist.selectCategory(lastactioninode.getName());
					katsellist.clickOk();
					katsellist.closeWindow();
				}
				if (lastactioninode instanceof ChangelogListNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					DrawFactory.buildPoolDraw(cat, lastactioninode.getId(),
							DrawOptionFormatter
							.currentDrawOption(), PointListDb
							.countPools(cat,
									EventData.getInstance()
									.getNumber()));
				}
			}
		}

		// The results frame, result list options (2), selection mode 63, club result list
		// (SelectionFrame 18) and per-category result deletion (mode 8).
		if (cmd.equals(Translator.translate("main.results.build"))) {
			@SuppressWarnings("unused")
			ResultsFrame ergkat = new ResultsFrame();
		}

		if (cmd.equals(Translator.translate("main.menu.results.list"))) {
			new ResultOptionFrame(2);
		}

		if (cmd.equals(Translator.translate("main.menu.results.list") + " "
				+ Translator.translate("with.selection"))) {
			@SuppressWarnings("unused")
			CategorySelectFrame katsel = new CategorySelectFrame(63);
		}

		if (cmd.equals(Translator.translate("result.list.list.club"))) {
			@SuppressWarnings("unused")
			SelectionFrame katsel = new SelectionFrame(18);
		}

		if (cmd.equals(Translator.translate("main.menu.results.db.cats"))) {
			@SuppressWarnings("unused")
			CategorySelectFrame katsel = new CategorySelectFrame(8);
		}

		// Deletes every result of the database after one confirmation; exceptions are printed.
		if (cmd.equals(Translator.translate("main.menu.results.db"))) {
			try {
				int value = DeleteDataDialog.confirm(Translator
						.translate("question.delete.delete.result")
						+ " "
						+ Translator
						.translate("question.delete.delete.file2"), Translator
						.translate("general.attention"), this);

				if (value == JOptionPane.OK_OPTION) {
					ResultQueries.deleteAllResults();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Sets a placement by hand for a result entry under a category node, then refreshes that
		// category so the new place shows.
		if (cmd.equals(Translator.translate("main.menu.edit") + " "
				+ Translator.translate("general.place"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof AnimatedGroupNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));

					int realplace;
					int i;

					// A blank first item followed by "1" to "99", so index 0 means no choice and
					// index n means place n.
					JComboBox<String> cbplaces = new JComboBox<String>();
					cbplaces.addItem("");

					for (i = 1; i < 100; i++) {
						cbplaces.addItem("" + i);
					}

					// A plain message dialog with only an OK button; the combo's selection is read
					// afterwards whichever way the dialog was closed.
					JOptionPane
					.showMessageDialog(
							null,
							cbplaces,
							Translator
							.translate("medal.statistic.category.selection"),
							JOptionPane.PLAIN_MESSAGE);

					// Example: choosing "3" gives index 3, so realplace is 3. Leaving the blank
					// item (index 0) changes nothing.
					if (cbplaces.getSelectedIndex() > 0) {
						realplace = Integer.parseInt((String) cbplaces
								.getSelectedItem());

						// Non-team categories address the result by the node's id with an empty
						// name; team categories ("t") address it by the node's name with an empty
						// id.
						if (!cat.getTeam().equals("t"))
							ResultQueries.updateRealPlace(cat,
									lastactioninode.getId(), realplace, "");
						else
							ResultQueries.updateRealPlace(cat, "", realplace,
									lastactioninode.getName());

						// selectNode on the category node collapses and re-expands its parent and
						// then expands the matching category again, so both levels are reloaded.
						TreePath newselpath = new TreePath(catnode.getPath());
						selectNode(catnode, newselpath);
					}
				}
			}
		}

		// Edit: mostly the same frames as a double-click. In addition, a result entry opens the
		// results frame for its parent category, and the print section opens the DTM startup
		// window.
		if (cmd.equals(Translator.translate("main.menu.edit"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof TableListNode) {
					ResultsFrame ergkat = new ResultsFrame();
					ergkat.selectCategory(lastactioninode.getName());
				}

				// The results frame is preselected with the parent category's name, not the
				// entry's.
				if (lastactioninode instanceof AnimatedGroupNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					ResultsFrame ergkat = new ResultsFrame();
					ergkat.selectCategory(catinode.getName());
				}

				if (lastactioninode instanceof EventCategoryNode) {
					EventCategoryFrame kattabdaten = new EventCategoryFrame(
							EventData.getInstance().getDesignationAndStartDate(), false);
					kattabdaten.setVisible(true);
					kattabdaten.selectCategory(lastactioninode.getName());
				}

				if (lastactioninode instanceof TitledNode) {
					try {
						Athlete ath = AthleteDao.findByName(lastactioninode
								.getName());
						@SuppressWarnings("unused")
						CompetitorFrame katreg = new CompetitorFrame(""
								+ ath.getRegistrationNumber());
					} catch (Exception e) {
					}
				}

				if (lastactioninode instanceof LongTitledNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
						.getParent();
						TreeItem2 catinode = (TreeItem2) catnode
						.getUserObject();
						CategoryInfo cat = CategoryDao
						.findByNumber(Integer.parseInt(catinode.getId()));

						int clubid = TeamQueries
						.findClubIdByTeamName(lastactioninode.getName(),
								EventData.getInstance().getNumber(), cat
								.getCategoryNumber());
						Club club = ClubQueries
						.findClubByNumber(clubid);

						@SuppressWarnings("unused")
						TeamManagerFrame katreg = new TeamManagerFrame(""
								+ EventData.getInstance().getNumber(), ""
								+ cat.getCategoryNumber(), lastactioninode.getName(),
								"" + club.getClubId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (lastactioninode instanceof CategoryNode) {
					@SuppressWarnings("unused")
					CoachManagerFrame katreg = new CoachManagerFrame(
							lastactioninode.getId());
				}

				if (lastactioninode instanceof RefereeNode2) {
					@SuppressWarnings("unused")
					RefereeWindow katreg = new RefereeWindow(lastactioninode
							.getId());
				}

				if (lastactioninode instanceof OfficialNode) {
					@SuppressWarnings("unused")
					OfficialEditor katreg = new OfficialEditor(lastactioninode
							.getId());
				}

				// Shows the startup window at progress 10 and runs task 0; exceptions are
				// discarded.
				if (lastactioninode instanceof PrintNode) {
					try {
						DtmStartupWindow bldtmp = new DtmStartupWindow(" Loading SET DTM...");
						bldtmp.setProgress(10);
						bldtmp.runDtmTask(0);
					} catch (Exception e) {
					}
				}
			}
		}

		// Opens CategorySelectionFrame, which takes no arguments.
		if (cmd.equals(Translator.translate("result.make.delete.cat.done"))) {
			@SuppressWarnings("unused")
			CategorySelectionFrame catsellist = new CategorySelectionFrame();
		}

		// Add nominations to a category: the category is loaded by the node's numeric id, and the
		// team flag "t" chooses the team or individual nomination frame. Neither frame is
		// preselected.
		if (cmd.equals(Translator.translate("activity_monitor_tatami_button_add")
				+ " " + Translator.translate("main.menu.nominations"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EntryCategoryNode) {
					CategoryInfo cat = CategoryDao.findByNumber(Integer
							.parseInt(lastactioninode.getId()));

					if (cat.getTeam().equals("t"))
						new TeamNominationFrame(0);
					else
						new IndividualNominationFrame(0);
				}
			}
		}

		// Confirm a waiting-list entry by registering it. Competitors and teams need the category
		// from the parent node and a club name; coaches, referees and officials need only ids
		// parsed as ints.
		if (cmd.equals(Translator.translate("waitlist.confirm.entry"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof DescribedNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					Athlete ath = AthleteDao.findByName(lastactioninode
							.getName());
					// The club name passed with the registration comes from the athlete's own club
					// number.
					Club club = ClubQueries.findClubByNumber(ath
							.getClubNumber());
					RegistrationQueries.registerFromWaitingList(cat, ath,
							club.getName());
				}

				if (lastactioninode instanceof DescribedEntryNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					// A waiting-list team's club is found by team name within the event and
					// category. The registration then uses an Athlete object carrying only the
					// team name.
					int clubid = WaitlistTeamQueries
					.findWaitlistClubId(lastactioninode.getName(),
							EventData.getInstance().getNumber(), cat
							.getCategoryNumber());
					Club club = ClubQueries.findClubByNumber(clubid);
					Athlete ath = new Athlete();
					ath.setName(lastactioninode.getName());

					RegistrationQueries.registerFromWaitingList(cat, ath,
							club.getName());
				}

				// The node id must parse as an int; this branch has no try.
				if (lastactioninode instanceof CoachClipboardNode) {
					int id = Integer.parseInt(lastactioninode.getId());

					RegistrationQueries
					.registerCoachFromWaitingList(
							id,
							((CoachClipboardNode) lastactioninode)
							.getCount());
				}
				
				if (lastactioninode instanceof RefereeNode) {
					int id = Integer.parseInt(lastactioninode.getId());

					RegistrationQueries
					.registerRefereeFromWaitingList(
							id,
							((RefereeNode) lastactioninode)
							.getCount());
				}				

				// An official is registered by id plus the category id stored on the node.
				if (lastactioninode instanceof RegistrationNode) {
					int id = Integer.parseInt(lastactioninode.getId());
					RegistrationQueries.registerOfficialFromWaitingList(id,
							((RegistrationNode) lastactioninode).getCategoryId());
				}
			}
		}

		// Accreditation export: a competitor is exported by registration number, and a team by the
		// registration numbers of its members found through the team id. Any exception is
		// discarded.
		if (cmd.equals(Translator.translate("accreditation.competitor"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof TitledNode) {
					try {
						Athlete ath = AthleteDao
						.findByName(lastactioninode.getName());

						AccreditationExport.exportAthleteById(ath
								.getRegistrationNumber(), true);
					} catch (Exception e) {

					}
				}

				if (lastactioninode instanceof LongTitledNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
						.getParent();
						TreeItem2 catinode = (TreeItem2) catnode
						.getUserObject();
						CategoryInfo cat = CategoryDao
						.findByNumber(Integer.parseInt(catinode.getId()));

						// The team id is found by name within the event and parent category, then
						// expanded into its members' numbers as strings.
						int teamid = TeamQueries
						.findTeamIdByName(lastactioninode.getName(),
								EventData.getInstance().getNumber(), cat
								.getCategoryNumber());

						ArrayList<String> team = TeamQueries
						.getTeamNnrStrings(teamid);

						AccreditationExport.exportAthletesByIds(team, true);
					} catch (Exception e) {

					}
				}
			}
		}

		// Back-number cards use the same lookups as the accreditation export, printing one card
		// set per person.
		if (cmd.equals(Translator
				.translate("accreditation.competitor.backnumbercard"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof TitledNode) {
					try {
						Athlete ath = AthleteDao.findByName(lastactioninode
								.getName());

						NumberCardReport.printPersonCards(ath
								.getRegistrationNumber());
					} catch (Exception e) {

					}
				}

				if (lastactioninode instanceof LongTitledNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
						.getParent();
						TreeItem2 catinode = (TreeItem2) catnode
						.getUserObject();
						CategoryInfo cat = CategoryDao
						.findByNumber(Integer.parseInt(catinode.getId()));

						int teamid = TeamQueries
						.findTeamIdByName(lastactioninode.getName(),
								EventData.getInstance().getNumber(), cat
								.getCategoryNumber());

						ArrayList<String> team = TeamQueries
						.getTeamNnrStrings(teamid);

						NumberCardReport.printPersonsCards(team);
					} catch (Exception e) {

					}
				}
			}
		}

		// Coach, referee and official accreditations parse the node id as an int. Only
		// NumberFormatException is caught, so any other exception propagates.
		if (cmd.equals(Translator.translate("accreditation.coach"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof CategoryNode) {
					try {
						AccreditationExport
						.exportCoachById(Integer
								.parseInt(lastactioninode.getId()),
								true);
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		
		if (cmd.equals(Translator.translate("accreditation.referee"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof RefereeNode2) {
					try {
						AccreditationExport
						.exportRefereeById(Integer
								.parseInt(lastactioninode.getId()),
								true);
					} catch (NumberFormatException e) {
					}
				}
			}
		}		

		if (cmd.equals(Translator.translate("accreditation.official"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof OfficialNode) {
					try {
						AccreditationExport
						.exportOfficialById(Integer
								.parseInt(lastactioninode.getId()), true);
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		// Certificates: a result category exports its competitors by numeric id, the results
		// section exports all results, and a single result entry exports by the parent's id and
		// its own name.
		if (cmd.equals(Translator.translate("certificate"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof TableListNode) {
					try {
						FileReport
						.exportCategoryCompetitors(Integer
								.parseInt(lastactioninode.getId()));
					} catch (NumberFormatException e) {
					}
				}

				if (lastactioninode instanceof TableNode) {
					try {
						FileReport.exportResults();
					} catch (NumberFormatException e) {
					}
				}

				if (lastactioninode instanceof AnimatedGroupNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
						.getParent();
						TreeItem2 catinode = (TreeItem2) catnode
						.getUserObject();

						// Result type 100 is set on MainFrame before the export, as in every label
						// branch below, because the export calls receive no type argument.
						MainFrame.getInstance().setResultType(100);
						FileReport.exportCategoryCompetitorsByName(catinode
								.getId(), lastactioninode.getName());
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		// Labels: a single entry, one category as a one-element id array with an empty second
		// argument, or all categories. Each sets result type 100 first.
		if (cmd.equals(Translator.translate("label"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof AnimatedGroupNode) {
					try {
						DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
						.getParent();
						TreeItem2 catinode = (TreeItem2) catnode
						.getUserObject();

						MainFrame.getInstance().setResultType(100);
						FileReportBuilder.writeCategoryReport(catinode.getId(),
								lastactioninode.getName());
					} catch (NumberFormatException e) {
					}
				}

				if (lastactioninode instanceof TableListNode) {
					try {
						MainFrame.getInstance().setResultType(100);
						FileReportBuilder.writeCategoriesReport(
								new String[] { "" + lastactioninode.getId() },
								"");
					} catch (NumberFormatException e) {
					}
				}

				if (lastactioninode instanceof TableNode) {
					try {
						MainFrame.getInstance().setResultType(100);
						FileReportBuilder.writeAllCategoriesReport();
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		// Certificates with selection open mode 61, only for the results section.
		if (cmd.equals(Translator.translate("certificate") + " "
				+ Translator.translate("with.selection"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof TableNode) {
					try {
						new CategorySelectFrame(61);
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		// For the print section, the DTM print view opens with false where a double-click passes
		// true. Competitor-number nodes use selection mode 43.
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof PrintNode) {
					try {
						DTMMain.startDTMShowPrint(new ArrayList<>(), false, null);
					} catch (Exception e) {
					}
				}

				if (lastactioninode instanceof CompNumberNode) {
					try {
						@SuppressWarnings("unused")
						CategorySelectFrame katsellist = new CategorySelectFrame(43);
					} catch (Exception e) {
					}
				}

				if (lastactioninode instanceof CompNumberListNode) {
					try {
						CategorySelectFrame katsellist = new CategorySelectFrame(43);
						katsellist.selectCategory(lastactioninode.getName());
						katsellist.clickOk();
						katsellist.setVisible(false);
						katsellist.dispose();
					} catch (Exception e) {
					}
				}
			}
		}

		// Same as the branch above with mode 84 under the fixed " - Order by Rank" suffix.
		if (cmd.equals(Translator.translate("save.as.print.as")+" - Order by Rank")) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof CompNumberNode) {
					try {
						@SuppressWarnings("unused")
						CategorySelectFrame katsellist = new CategorySelectFrame(84);
					} catch (Exception e) {
					}
				}

				if (lastactioninode instanceof CompNumberListNode) {
					try {
						CategorySelectFrame katsellist = new CategorySelectFrame(84);
						katsellist.selectCategory(lastactioninode.getName());
						katsellist.clickOk();
						katsellist.setVisible(false);
						katsellist.dispose();
					} catch (Exception e) {
					}
				}
			}
		}

		if (cmd.equals(Translator.translate("matchtime.edit.set"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof PrintNode) {
				}
			}
		}

		// The club timetable opens SelectionFrame 38, only from the print section.
		if (cmd.equals(Translator.translate("timetable.clubs"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof PrintNode) {
					try {
						new SelectionFrame(38);
					} catch (Exception e) {
					}
				}
			}
		}

		// Each expansion passes through the will-expand listener, so expanding all runs the loader
		// of every expandable node that the loaders create.
		if (cmd.equals(Translator.translate("general.expandall"))) {
			tree.expandAll();
		}

		if (cmd.equals(Translator.translate("general.collapseall"))) {
			tree.collapseAll();
		}

		// Event-wide draw modes: the frame opens with true for the categories section; the
		// single-category draw.mode branch below passes false and searches for the category by
		// name.
		if (cmd.equals(Translator.translate("main.cat.event") + " - "
				+ Translator.translate("draw.mode"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EventCategoriesNode) {
					CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(
							EventData.getInstance().getDesignationAndStartDate(), true);
					katdraw.setVisible(true);
				}
			}
		}

		// Two copy tools for the categories section: the category-copy launcher and the
		// settings-copy wizard.
		if (cmd.equals(Translator.translate("event.copy.cats.title"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EventCategoriesNode) {
					CopyCatsLauncher.openCopyCatsWizard();
				}
			}
		}

		// The untranslated English text is passed as the translation key, so this matches only if
		// the command equals whatever Translator returns for that text.
		if (cmd.equals(Translator
				.translate("Copy category settings from other event"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EventCategoriesNode) {
					CopyCatsWizard.open();
				}
			}
		}


		if (cmd.equals(Translator.translate("draw.mode"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof EventCategoryNode) {
					CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(
							EventData.getInstance().getDesignationAndStartDate(), false);
					katdraw.setVisible(true);
					katdraw.searchCategory(lastactioninode.getName());
				}
			}
		}

		// Save as image: each group node opens its mode (39, 40, 42, 50, 41, 44), and each
		// category node runs the same mode for itself through preselect, clickOk and closeWindow.
		if (cmd.equals(Translator.translate("save.as.image"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof DrawMenuNode) {
					new CategorySelectFrame(39);
				}
				if (lastactioninode instanceof PoolGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(39);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof WriteDrawMenuNode) {
					new CategorySelectFrame(40);
				}
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(40);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof MatchesNode) {
					new CategorySelectFrame(42);
				}
				if (lastactioninode instanceof FinalistsNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(42);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof DrawModesNode) {
					new CategorySelectFrame(50);
				}
				if (lastactioninode instanceof DrawModeNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(50);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof RepechageNode) {
					new CategorySelectFrame(41);
				}
				if (lastactioninode instanceof RepechageListNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(41);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
				if (lastactioninode instanceof CompNumberNode) {
					new CategorySelectFrame(44);
				}
				if (lastactioninode instanceof CompNumberListNode) {
					CategorySelectFrame katsel = new CategorySelectFrame(44);
					katsel.selectCategory(lastactioninode.getName());
					katsel.clickOk();
					katsel.closeWindow();
				}
			}
		}

		// New round from a written-draw category loaded by its numeric id: quarterfinalists pass
		// 3, semifinalists 2 and round of sixteen 4.
		if (cmd
				.equals(Translator
						.translate("point.list.generatefromtree.quarterfinalists"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(lastactioninode
							.getId()));
					new NewRoundDialog(cat, 3);
				}
			}
		}

		if (cmd
				.equals(Translator
						.translate("point.list.generatefromtree.semifinalists"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(lastactioninode
							.getId()));
					new NewRoundDialog(cat, 2);
				}
			}
		}

		if (cmd
				.equals(Translator
						.translate("point.list.generatefromtree.roundofsixteen"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(lastactioninode
							.getId()));
					new NewRoundDialog(cat, 4);
				}
			}
		}

		// Match lists: category-level nodes build their report directly, with the category and its
		// loaded competition settings; group nodes open selection modes 53, 54, 55 and 60.
		if (cmd
				.equals(Translator
						.translate("matchlist.text"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				// The report builder takes parallel lists, so the category and its settings go in
				// at the same index as one-element lists.
				if (lastactioninode instanceof WriteDrawGroupNode) {
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(lastactioninode
							.getId()));
					CompetitionSettings catev = CompetitionSettingsDao
					.loadCategory(cat.getCategoryNumber());
					ArrayList<CategoryInfo> mlc = new ArrayList<>();
					ArrayList<CompetitionSettings> mlp = new ArrayList<>();
					mlc.add(cat);
					mlp.add(catev);
					ReportGenerator.buildCategoryReports(mlc,mlp,"dummy",false,false,null);		
				}

				// A single pool: the category comes from the parent's id and the pool number from
				// this node's id, both parsed as ints.
				if (lastactioninode instanceof WriteDrawPoolNode) {
					DefaultMutableTreeNode catnode = (DefaultMutableTreeNode) lastSelectedNode
					.getParent();
					TreeItem2 catinode = (TreeItem2) catnode.getUserObject();
					CategoryInfo cat = CategoryDao
					.findByNumber(Integer.parseInt(catinode.getId()));
					CompetitionSettings catev = CompetitionSettingsDao
					.loadCategory(cat.getCategoryNumber());
					ReportGenerator.buildCategoryReport(cat,catev,Integer.parseInt(lastactioninode.getId()),"dummy",false,false,null);	
				}
				
				// Finalists: the category is found by name, and the secondary report is built with
				// 0.
				if (lastactioninode instanceof FinalistsNode) {
					CategoryInfo cat = CategoryDao
					.findByName(lastactioninode.getName());
					CompetitionSettings catev = CompetitionSettingsDao
					.loadCategory(cat.getCategoryNumber());
					ReportGenerator.buildSecondaryReport(cat,catev,0,"dummy",false,false,null);
				}
				
				// The repechage id is parsed as a long, and the category number is looked up from
				// it through ConsolationPoolDao instead of taken from the tree.
				if (lastactioninode instanceof RepechageListNode) {
					long id = Long.parseLong(lastactioninode.getId());
					
					int catid = ConsolationPoolDao.getCategoryNr(id);
					
					CategoryInfo cat = CategoryDao
					.findByNumber(catid);
					CompetitionSettings catev = CompetitionSettingsDao
					.loadCategory(cat.getCategoryNumber());
					ReportGenerator.buildEventReport(cat, id, "dummy", false, catev, false, null);
				}
				
				// A double-elimination category is found by name before its draw report is built.
				if (lastactioninode instanceof DrawModeNode) {
					CategoryInfo cat = CategoryDao
					.findByName(lastactioninode.getName());
					CompetitionSettings catev = CompetitionSettingsDao
					.loadCategory(cat.getCategoryNumber());
					ReportGenerator.buildDrawReport(cat, "dummy", false, false, null, catev);
				}
				
				// Group nodes open the category selection instead; the protocol command below uses
				// the same modes.
				if (lastactioninode instanceof WriteDrawMenuNode) {
					new CategorySelectFrame(53);											
				}
				
				if (lastactioninode instanceof MatchesNode) {
					new CategorySelectFrame(54);	
				}
				
				if (lastactioninode instanceof RepechageNode) {
					new CategorySelectFrame(55);											
				}
				
				if (lastactioninode instanceof DrawModesNode) {
					new CategorySelectFrame(60);											
				}
			}
		}

		// Match protocol: the same modes 53, 54, 55 and 60 as the match-list group nodes, opened
		// with the extra arguments false and true.
		if (cmd
				.equals(Translator
						.translate("matchlist.protocol"))) {
			if (lastSelectedNode != null) {
				TreeItem2 lastactioninode = (TreeItem2) lastSelectedNode
				.getUserObject();

				if (lastactioninode instanceof WriteDrawMenuNode) {
					new CategorySelectFrame(53, false, true);	
				}
				
				if (lastactioninode instanceof MatchesNode) {
					new CategorySelectFrame(54, false, true);	
				}
				
				if (lastactioninode instanceof RepechageNode) {
					new CategorySelectFrame(55, false, true);	
				}
				
				if (lastactioninode instanceof DrawModesNode) {
					new CategorySelectFrame(60, false, true);	
				}			
			}
		}

	}

}
