/*
 * Shows an event's matches as a Swing tree and turns user actions on that tree into number changes
 * on the MatchTablePanel controller. The tree has a PointTableNode root, DrawNode children and
 * MatchNode leaves, with a filter panel above it. Expanding a node calls expand on its TreeItem2
 * user object, so the code collapses and re-expands a path wherever it wants that branch loaded
 * again. Text search, the round combo and the select-all button pick rows through the tree's
 * Searchable or by walking the root's children, and report the hit count in the status label.
 * selectNode stores the chosen node in selectedParentNode and selectedPath, which the double-click
 * handler, the popup commands and selectRootIfNone then act on.
 */
package org.belrerio.set.matchcaller2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.ui.tree.TreeCellIconRenderer;
import org.belrerio.set.tree.nodes.TreeItem2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchcaller3.MatchTablePanel;
import org.belrerio.set.gui.tree.DrawNode;
import org.belrerio.set.gui.tree.MatchNode;
import org.belrerio.set.gui.tree.PointTableNode;
import org.belrerio.set.gui.popup.BasicTreePopupMenu;
import org.belrerio.set.gui.popup.MatchCallerPopupMenu;
import org.belrerio.set.gui.popup.TreePopupMenu;
import org.belrerio.set.model2.EventData;

/**
 * The popup menus are built with this panel, and actionPerformed matches their command strings
 * against translated labels.
 */
public class MatchCallerTreePanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1860531636960586158L;

	/**
	 * Despite the name, after a successful selectNode this holds the selected node itself. It
	 * keeps the parent only when the lookup by name fails, and it stays null until the first
	 * non-root selection.
	 */
	private DefaultMutableTreeNode selectedParentNode;
	/**
	 * Path that goes with selectedParentNode; selectRootIfNone reuses it to reopen the last
	 * selection.
	 */
	private TreePath selectedPath;

	private JXTree tree;
	private JScrollPane treeScrollPane;

	private MatchTablePanel controller;
	private BasicTreePopupMenu rootPopup;
	private TreePopupMenu categoryPopup;
	private MatchCallerPopupMenu matchPopup;

	private String filterText = "";

	private DefaultMutableTreeNode rootNode;
	private DefaultTreeModel treeModel;

	private JTextField filterField;
	private JLabel statusLabel;

	private JCheckBox assignedCheck;
	private JCheckBox unassignedCheck;
	private JCheckBox plannedCheck;
	private JCheckBox orderCheck;
	private JCheckBox finalCheck;

	private JButton expandButton;
	private JButton selectAllButton;

	private JComboBox<String> roundCombo;

	/**
	 * createTree must run first, because buildLayout puts treeScrollPane into the split pane and
	 * wires listeners that use tree.
	 */
	public MatchCallerTreePanel(MatchTablePanel mcc) {
		super();
		controller = mcc;

		createTree();

		buildLayout();
	}

	/**
	 * returns the tree with root node
	 */
	public JXTree getTree() {
		return tree;
	}


	/**
	 * creates the layout of this ui-module
	 */
	private void buildLayout() {
		filterField = new JTextField(10);
		// filter on every typed key
		filterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent ke) {
				// Key release comes after the field has taken the character, so the search sees
				// the text including the key just typed.
				filterByText();
			}
		});
		filterField.setToolTipText(Translator.translate("main.menu.cat") + " " + Translator.translate("general.filter"));
		statusLabel = new JLabel("");

		// -- layout
		setLayout(new BorderLayout());

		// Each filter checkbox only calls expandRoot again; this panel never reads their values
		// itself and exposes them through the getters below.
		assignedCheck = new JCheckBox("Show Assigned Matches", true);
		assignedCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expandRoot(rootNode);
			}
		});

		unassignedCheck = new JCheckBox("Show Unassigned Matches", true);
		unassignedCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expandRoot(rootNode);
			}
		});

		plannedCheck = new JCheckBox("Show Planned Matches", true);
		plannedCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expandRoot(rootNode);
			}
		});

		orderCheck = new JCheckBox("Order by number of entries", false);
		orderCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expandRoot(rootNode);
			}
		});

		finalCheck = new JCheckBox("Final is last match", false);
		finalCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expandRoot(rootNode);
			}
		});

		expandButton = new JButton("Expend selected categories");
		expandButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expandSelected();
			}
		});

		selectAllButton = new JButton("Select all matches");
		selectAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectAllMatches();
			}
		});

		JPanel pnorth = new JPanel();
		// Eleven rows for the eleven components added below: the label, five checkboxes, the
		// filter field, two buttons, the round combo and the status label.
		pnorth.setLayout(new GridLayout(11, 1));
		pnorth.add(new JLabel("Filters"));
		pnorth.add(orderCheck);
		pnorth.add(assignedCheck);
		pnorth.add(unassignedCheck);
		pnorth.add(plannedCheck);
		pnorth.add(finalCheck);
		pnorth.add(filterField);
		pnorth.add(expandButton);
		pnorth.add(selectAllButton);

		// Index 0 is an empty entry. Any other label is matched as a substring of leaf names, so
		// "1/4" selects each visible leaf whose name contains "1/4".
		roundCombo = new JComboBox<>(new String[] { "", "Final", "1/2", "1/4", "1/8", "1/16" });
		roundCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Index 0 is skipped, so the reset to 0 in expandRoot starts no search. The event
				// type is not checked, so one change runs this for both the deselect and the
				// select event; both see the new item and give the same selection.
				if (roundCombo.getSelectedIndex() > 0) {
					selectMatchesContaining((String) roundCombo.getSelectedItem());
				}
			}
		});
		pnorth.add(roundCombo);

		pnorth.add(statusLabel);

		// The filter panel gets its own scroll pane, so all eleven rows stay reachable when the
		// divider makes the top half small.
		final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(pnorth), treeScrollPane);
		split.setDividerLocation(0.5);
		// When the panel is resized, extra height is split evenly between filters and tree.
		split.setResizeWeight(0.5);
		split.setOneTouchExpandable(false);

		add(split, BorderLayout.CENTER);

		// Sets the first enabled states; the calls made while createTree ran were stopped by the
		// null guard.
		updateButtonStates();
	}

	/**
	 * Selects each level-1 row (a direct child of the root) whose text matches the filter field
	 * and shows the hit count. Only rows the tree currently displays are searched.
	 */
	private void filterByText() {
		// unselect tree items
		tree.setSelectionPath(null);

		// filter if text in field not empty
		if (!filterField.getText().trim().equals("")) {
			// search for objects until all found
			boolean stopsearch = false;
			// Each pass starts at startindex. A result below it, including -1 for no match, ends
			// the loop.
			int startindex = 0;
			ArrayList<Integer> searchrows = new ArrayList<Integer>();
			while (!stopsearch) {
				// Pattern.quote makes the typed text literal, so characters such as "+" or "/" are
				// matched as typed rather than as regex syntax.
				int index = tree.getSearchable().search(Pattern.quote(filterField.getText()), startindex);

				if (index < startindex) {
					stopsearch = true;
				} else {
					// returns exactly one node
					startindex = index + 0;
					TreePath path = tree.getPathForRow(index);
					DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) path.getLastPathComponent();

					// -- only domain objects get selected
					if (newselnode.getLevel() == 1) {
						// Deeper rows, such as a match leaf with the same text, count as neither
						// hits nor selections.
						searchrows.add(index);
					}
				}
			}
			showFoundCount(searchrows.size());
			if (searchrows.size() > 0) {
				// setSelectionRows takes an int[], so the boxed list is copied; hits at rows 2 and
				// 5 select rows {2, 5}.
				int[] selrows = new int[searchrows.size()];
				for (int i = 0; i < searchrows.size(); i++) {
					selrows[i] = searchrows.get(i);
				}

				tree.setSelectionRows(selrows);
			}
			else {
				tree.clearSelection();
			}
		} else {
			// A blank field leaves the selection cleared and empties the status instead of showing
			// a count.
			setStatus("");
		}
		updateButtonStates();
	}

	/**
	 * Clears the filter field and status, then selects rows at any depth that match any of the
	 * given texts. Each text's search starts again at row 0, so a row matching two texts appears
	 * twice in the list. An empty array selects nothing.
	 */
	public void selectByTexts(String[] searchtext) {
		tree.setSelectionPath(null);
		filterField.setText("");
		setStatus("");

		// filter if text in field not empty
		if (searchtext.length > 0) {

			// search for objects until all found
			ArrayList<Integer> searchrows = new ArrayList<Integer>();
			for (int i = 0; i < searchtext.length; i++) {
				boolean stopsearch = false;
				int startindex = 0;
				while (!stopsearch) {
					int index = tree.getSearchable().search(Pattern.quote(searchtext[i]), startindex);


					if (index < startindex) {
						stopsearch = true;
					} else {
						// returns exactly one node
						startindex = index + 0;
						searchrows.add(index);
					}
				}
			}
			showFoundCount(searchrows.size());
			if (searchrows.size() > 0) {
				int[] selrows = new int[searchrows.size()];
				for (int i = 0; i < searchrows.size(); i++) {
					selrows[i] = searchrows.get(i);
				}

				tree.setSelectionRows(selrows);
			}
			else {
				tree.clearSelection();
			}
		}
		updateButtonStates();
	}

	/**
	 * Narrows the tree to the categories matching fieldtext and expands them, then searches
	 * searchtext in the rows now shown. It returns the MatchNode only if that search finds exactly
	 * one row, otherwise null. The status set here is always replaced by what filterByText or the
	 * later count writes.
	 */
	public MatchNode selectMatch(String fieldtext, String searchtext) {
		MatchNode mn = null;
		tree.setSelectionPath(null);
		filterField.setText(fieldtext);
		setStatus(fieldtext);

		filterByText();

		// Expanding the chosen categories turns their match leaves into displayed rows, which the
		// row search below needs.
		expandSelected();

		// filter if text in field not empty
		if (!searchtext.trim().equals("")) {
			// search for objects until all found
			ArrayList<Integer> searchrows = new ArrayList<Integer>();
			boolean stopsearch = false;
			int startindex = 0;
			while (!stopsearch) {
				int index = tree.getSearchable().search(Pattern.quote(searchtext), startindex);

				if (index < startindex) {
					stopsearch = true;
				} else {
					// returns exactly one node
					startindex = index + 0;
					searchrows.add(index);
				}
			}
			showFoundCount(searchrows.size());
			// Zero hits or several hits clear the selection and return null; a searchtext that
			// matches two rows gives null.
			if (searchrows.size() == 1) {
				int[] selrows = new int[searchrows.size()];
				for (int i = 0; i < searchrows.size(); i++) {
					selrows[i] = searchrows.get(i);
				}

				tree.setSelectionRows(selrows);
				TreePath[] paths = tree.getSelectionPaths();
				for (int i = 0; i < paths.length; i++) {
					Object[] path = paths[i].getPath();
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
					TreeItem2 inode = (TreeItem2) node.getUserObject();
					if (inode instanceof MatchNode) {
						// -- selected result is a match
						mn = (MatchNode) inode;
						mn.setFullName(inode.getName());
						// Exactly one row was selected, so exactly one path exists and i is 0
						// here.
						mn.setOrderNumber(i);
						return mn;
					}
				}
			}
			else {
				tree.clearSelection();
			}
		}
		return mn;
	}

	/**
	 * Selects only the first row matching searchtext, through selectNode, which reloads the branch
	 * and selects the row again. The status then reads 1 or 0.
	 */
	public void selectByText(String searchtext) {
		tree.setSelectionPath(null);
		filterField.setText("");
		setStatus("");

		// filter if text in field not empty
		if (!searchtext.trim().equals("")) {
			// search for objects until all found
			ArrayList<Integer> searchrows = new ArrayList<Integer>();
			boolean stopsearch = false;
			int startindex = 0;
			while (!stopsearch) {
				int index = tree.getSearchable().search(Pattern.quote(searchtext), startindex);

				if (index < startindex) {
					stopsearch = true;
				} else {
					// returns exactly one node
					startindex = index + 0;
					searchrows.add(index);
					TreePath path = tree.getPathForRow(index);
					DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) path.getLastPathComponent();
					selectNode(newselnode, path);
					// Stopping after the first hit keeps searchrows at a single element.
					stopsearch = true;
				}
			}
			showFoundCount(searchrows.size());
		}
		updateButtonStates();
	}

	private void showFoundCount(int founds) {
		// The count is put in front of a translated text, so 3 hits shows "3 " followed by the
		// translation of query.found.data.more.
		statusLabel.setText(founds + " " + Translator.translate("query.found.data.more"));
	}

	public void setStatus(String text) {
		statusLabel.setText(text);
	}

	/**
	 * creates the JTree that shows the hierarchical order of different nodes
	 * root, drawings, categories, matches ...
	 */
	private void createTree() {
		// The root's PointTableNode gets the controller; this is the only place the panel passes
		// it to a tree item.
		rootNode = new DefaultMutableTreeNode(new PointTableNode(controller));
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JXTree();

		tree.setModel(treeModel);
		// Discontiguous mode lets the searches and select-all mark several separate rows at once.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		treeScrollPane = new JScrollPane(tree);
		// -- highlight hovered row
		tree.setRolloverEnabled(true);
		// The null background keeps the normal cell background; only the text of the hovered row
		// turns red.
		tree.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.red));
		// A toggle click count of 0 turns off JTree's own double-click expand, so mouseClicked
		// alone decides between assigning a number and toggling a node.
		tree.setToggleClickCount(0);

        tree.addTreeExpansionListener(new TreeExpansionListener()
        {
           public void treeCollapsed(TreeExpansionEvent arg0) {updateButtonStates();}
           public void treeExpanded(TreeExpansionEvent arg0) {updateButtonStates();}
        });

        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
		   public void treeWillCollapse(TreeExpansionEvent arg0)
		   throws ExpandVetoException {updateButtonStates();};

		   public void treeWillExpand(TreeExpansionEvent event)
		   throws ExpandVetoException {
				// This runs before the node opens, so the children that expand adds appear in this
				// same expansion. That is why collapse followed by expand elsewhere loads a branch
				// again.
				Object[] path = event.getPath().getPath();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
				// -- load the children of the node that gets expanded
				TreeItem2 inode = (TreeItem2) node.getUserObject();
				inode.expand(node, tree);
				updateButtonStates();
			};
		});


		// custom tree cell renderer
		tree.setCellRenderer(new TreeCellIconRenderer());

		// -- enable mouse selection
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				// Both press and release are handled because platforms differ in which of the two
				// reports isPopupTrigger.
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath != null) {
						Object[] path = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
						int x = evt.getX(), y = evt.getY();
						// -- only if a domain node was selected a popup menu gets shown
						if (selectNode(node, selPath)) {
							showPopup(evt.getComponent(), x, y, node);
						}
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath != null) {
						Object[] path = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
						int x = evt.getX(), y = evt.getY();
						// -- only if a domain node was selected a popup menu gets shown
						if (selectNode(node, selPath)) {
							showPopup(evt.getComponent(), x, y, node);
						}
					}
				}
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (!evt.isPopupTrigger() && (evt.getClickCount() == 2)) {
					// -- get node
					TreePath selPath = tree.getPathForLocation(evt.getX(), evt.getY());
					if (selPath != null) {
						Object[] path = selPath.getPath();
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
						// -- select node for later use and cast to prevent assignment of round/pools etc as match number
						if (node.isLeaf()) {
							// selectNode puts the node it found again after loading into
							// selectedParentNode, so the isLeaf check applies to that node, not to
							// the one clicked.
							if (selectNode(node, selPath) && selectedParentNode.isLeaf()) {
								assignSelectedMatch();
							}
						} else {
							// double click on non match nodes equals expand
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

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Any change of selection updates the expand button's state.
				updateButtonStates();
			}
		});

		//-- if it's the first loading, show the structure by expanding the root
		expandRoot(rootNode);
	}
	/**
	 * Calls expand on the root's item, then expands the root path. The null check covers the call
	 * from createTree, which runs before buildLayout creates the combo.
	 */
	public void expandRoot(final DefaultMutableTreeNode rootnode) {
		// expand pointtablenode
		TreeItem2 inode = (TreeItem2) rootnode.getUserObject();
		//expand each draw node
		inode.expand(rootnode, tree);
		//expand root
		tree.expandPath(new TreePath(rootnode.getPath()));

		if (roundCombo != null) {
			// Resets the round choice; index 0 is ignored by the combo listener, so no search
			// runs.
			roundCombo.setSelectedIndex(0);
		}
	}

	/**
	 * assigns the next free match number to the selected match
	 */
	private void assignSelectedMatch() {
		// The new number is one above the highest stored for the current event; a maximum of 12
		// assigns 13. The node is then selected again through selectNode so its branch reloads,
		// and the selection is cleared at the end.
		TreeItem2 lastactioninode = (TreeItem2) selectedParentNode.getUserObject();
		if (lastactioninode instanceof MatchNode) {
			controller.assignNumber(((MatchNode) lastactioninode).getData(), lastactioninode.getName(),
				MatchCallingDb.getMaxMatchNumber(EventData.getInstance().getNumber()) + 1);
			selectNode(selectedParentNode, new TreePath(selectedParentNode.getPath()));
		}

		tree.setSelectionPath(null);
	}

	/**
	 * Reloads the branch around selnode and selects it. For a match the parent path is collapsed
	 * and expanded again, for any other node its own path. The target is then looked up by name
	 * among the parent's children, and the node found is stored. Returns true if that lookup
	 * succeeds or selnode is the root. Returns false for null, for no match by name, or when the
	 * lookup throws.
	 */
	public boolean selectNode(DefaultMutableTreeNode selnode, TreePath selpath) {
		boolean foundselnode = false;
		if ((selnode != null) && !selnode.isRoot()) {
			DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) selnode.getParent();
			// -- set the selected node for menu function
			selectedParentNode = parentnode;
			// The parent node and path remain stored only if no child with the same name is found
			// below.
			selectedPath = selpath.getParentPath();
			TreeItem2 lastactioninode = (TreeItem2) selnode.getUserObject();

			//expand and reselect current node
			if (lastactioninode instanceof MatchNode) {
				tree.collapsePath(selpath.getParentPath());
				tree.expandPath(selpath.getParentPath());
			} else {
				tree.collapsePath(selpath);
				tree.expandPath(selpath);
			}
			// Selecting the parent first leaves it selected if the name lookup fails.
			tree.setSelectionPath(selpath.getParentPath());

			// -- find the node among the children of its parent and select it
			try {
				lastactioninode = (TreeItem2) selnode.getUserObject();
				for (int i = 0; i < parentnode.getChildCount(); i++) {
					TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) parentnode.getChildAt(i)).getUserObject();
					// The first child with an equal name wins, so of two siblings with the same
					// name the earlier one is selected.
					if (childnode.getName().equals(lastactioninode.getName())) {
						DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) parentnode.getChildAt(i);
						TreePath newselpath = new TreePath(newselnode.getPath());
						tree.expandPath(newselpath);
						tree.setSelectionPath(newselpath);
						foundselnode = true;
						selectedParentNode = newselnode;
						selectedPath = newselpath;
						break;
					}
				}
			} catch (Exception ex) {
			};
		}
		// The root has no parent to search, so it is reloaded and selected directly.
		if ((selnode != null) && (selnode.isRoot())) {
			tree.collapsePath(selpath);
			tree.expandPath(selpath);
			tree.setSelectionPath(selpath);
			foundselnode = true;
		}
		return foundselnode;
	}

	/**
	 * Expands every selected path, from the last to the first; with no selection it does nothing.
	 */
	public void expandSelected() {
        if (tree.getSelectionCount() > 0)
        {
          TreePath[] paths = tree.getSelectionPaths();
          for (int i = paths.length -1; i >= 0; i--)
          {
            tree.expandPath(paths [i]);
          }
        }
        else
        {
          return;
        }
	}

	/**
	 * Adds to the selection every MatchNode leaf directly under a DrawNode whose path is visible,
	 * so matches under collapsed categories are skipped. The inner loop uses the item's getCount()
	 * as the bound for getChildAt, so it expects that count to equal the node's child count.
	 */
	public void selectAllMatches() {
        tree.clearSelection();

		for (int i = 0; i < rootNode.getChildCount(); i++) {
			TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject();
			//only DrawNodes are expanded
			if ((childnode instanceof DrawNode) && (childnode.getCount() > 0)) {
				for (int j = 0; j < childnode.getCount(); j++) {
					DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) rootNode.getChildAt(i).getChildAt(j);
					if (newselnode.isLeaf()) {
						if (((TreeItem2) newselnode.getUserObject()) instanceof MatchNode) {
							TreePath newselpath = new TreePath(newselnode.getPath());
							// isVisible requires every ancestor to be expanded.
							if  (tree.isVisible(newselpath)) {
								tree.expandPath(newselpath);
								tree.addSelectionPath(newselpath);
							}
						}
					}
				}
			}
		}

		showFoundCount(tree.getSelectionCount());
	}

	/**
	 * Walks the tree like selectAllMatches, but selects any visible leaf, match or not, whose name
	 * contains searchstr. The match is case-sensitive; the round combo passes "1/16" and similar
	 * labels.
	 */
	public void selectMatchesContaining(final String searchstr) {
        tree.clearSelection();

		for (int i = 0; i < rootNode.getChildCount(); i++) {
			TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject();
			//only DrawNodes are expanded
			if ((childnode instanceof DrawNode) && (childnode.getCount() > 0)) {
				for (int j = 0; j < childnode.getCount(); j++) {
					DefaultMutableTreeNode newselnode = (DefaultMutableTreeNode) rootNode.getChildAt(i).getChildAt(j);
					TreeItem2 ichildnode = (TreeItem2) ((DefaultMutableTreeNode) rootNode.getChildAt(i).getChildAt(j)).getUserObject();

					if (newselnode.isLeaf()) {
						// indexOf returns -1 only when searchstr does not occur, so any position
						// from 0 counts as a hit.
						if (ichildnode.getName().indexOf(searchstr) > -1) {
							TreePath newselpath = new TreePath(newselnode.getPath());
							if  (tree.isVisible(newselpath)) {
								tree.expandPath(newselpath);
								tree.addSelectionPath(newselpath);
							}
						}
					}
				}
			}
		}

		showFoundCount(tree.getSelectionCount());
	}

	/**
	 * shows the respective popup menu depending on the selected node
	 */
	private void showPopup(Component component, int x, int y, DefaultMutableTreeNode node) {
		// Each popup is created on first use and reused afterwards. The checks are separate ifs,
		// so a user object of none of the three types shows no menu.
		if (node.getUserObject() instanceof PointTableNode) {
			if (rootPopup == null) {
				rootPopup = new BasicTreePopupMenu(this);
			}
			rootPopup.show(component, x, y);
		}

		if (node.getUserObject() instanceof DrawNode) {
			if (categoryPopup == null) {
				categoryPopup = new TreePopupMenu(this);
			}
			categoryPopup.show(component, x, y);
		}

		if (node.getUserObject() instanceof MatchNode) {
			if (matchPopup == null) {
				matchPopup = new MatchCallerPopupMenu(this);
			}
			matchPopup.show(component, x, y);
		}

	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Commands are compared with translated labels, so they match only when the menu items use
		// the same Translator keys. Each if is tested in turn, and a command matching none of them
		// does nothing.
		String cmd = event.getActionCommand();

		if (cmd.equals(Translator.translate("system.actualize"))) {
			selectRootIfNone();
		}

		if (cmd.equals(Translator.translate("general.expandall"))) {
			tree.expandAll();
		}

		if (cmd.equals(Translator.translate("general.collapseall"))) {
			tree.collapseAll();
		}

		// Assign and unset act only on a MatchNode stored by an earlier selectNode; otherwise they
		// are ignored.
		if (cmd.equals(Translator.translate("matchcaller.assign.number")) && (selectedParentNode != null)) {
			TreeItem2 lastactioninode = (TreeItem2) selectedParentNode.getUserObject();
			if (lastactioninode instanceof MatchNode) {
				// Passes 0 as the number, whereas a double-click passes the event's maximum plus
				// one.
				controller.assignNumber(((MatchNode) lastactioninode).getData(), lastactioninode.getName(), 0);
				selectNode(selectedParentNode, new TreePath(selectedParentNode.getPath()));
			}
		}

		if (cmd.equals(Translator.translate("matchcaller.unset.number")) && (selectedParentNode != null)) {
			TreeItem2 lastactioninode = (TreeItem2) selectedParentNode.getUserObject();
			if (lastactioninode instanceof MatchNode) {
				controller.removeMatch(((MatchNode) lastactioninode).getData(), lastactioninode.getName());
				selectNode(selectedParentNode, new TreePath(selectedParentNode.getPath()));
			}
		}

	}

	/**
	 * if no node is selected, the root becomes the selected node and the last selected path is selected again
	 */
	private void selectRootIfNone() {
		// selectedParentNode is never set back to null in this panel, so this branch runs at most
		// once.
		if (selectedParentNode == null) {
			selectedParentNode = rootNode;
			tree.collapsePath(selectedPath);
			tree.expandPath(selectedPath);
			tree.setSelectionPath(selectedPath);
		}
	}

	/**
	 * Collapsing everything first makes expandAll open each node again, which fires treeWillExpand
	 * and thus expand for each one.
	 */
	private void refreshTree() {
		tree.collapseAll();
		tree.expandAll();
	}


	public JCheckBox getAssignedCheck() {
		return assignedCheck;
	}

	public JCheckBox getUnassignedCheck() {
		return unassignedCheck;
	}

	public JCheckBox getPlannedCheck() {
		return plannedCheck;
	}

	public JCheckBox getOrderCheck() {
		return orderCheck;
	}

	public JCheckBox getFinalCheck() {
		return finalCheck;
	}

    private void updateButtonStates()
    {
    	// The guard skips calls fired while createTree runs, before buildLayout has created the
    	// buttons and the combo.
    	if (tree == null || expandButton == null || selectAllButton == null || roundCombo == null) return;
    	//only select Categories
	    boolean catnodeselected = false;
	    if(tree.getSelectionCount() > 0) {
	    	TreePath[] paths = tree.getSelectionPaths();
	    	// The expand button is enabled if any selected row is a DrawNode; selecting only match
	    	// leaves disables it.
	    	for(int i = paths.length -1; i >= 0; i--) {
	    		// -- get end node of path
	    		TreeItem2 newselnode = (TreeItem2) ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
	    		if(newselnode instanceof DrawNode) {
    				catnodeselected = true;
    				break;
	    		}
	    	}
	    }
	    if(catnodeselected) {
	    	expandButton.setEnabled(true);
	    }
	    else {
	    	expandButton.setEnabled(false);
	    }

	    //only if expanded / only then matches visible
	    boolean isextended = false;
		// Select-all and the round combo are enabled as soon as one DrawNode under the root
		// reports a count above 0, whether or not its rows are visible.
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			TreeItem2 childnode = (TreeItem2) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject();
			//only DrawNodes are expanded
			if ((childnode instanceof DrawNode) && (childnode.getCount() > 0)) {
				isextended = true;
				break;
			}
		}
		if(isextended) {
	    	selectAllButton.setEnabled(true);
	    	roundCombo.setEnabled(true);
	    }
	    else {
	    	selectAllButton.setEnabled(false);
	    	roundCombo.setEnabled(false);
	    }
    }

}
