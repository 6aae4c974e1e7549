/*
 * Picks an icon for each tree row from the class of the node's user object, on top of the default
 * rendering. The base renderer first sets text, colours and its standard leaf or folder icon; then
 * a chain of independent if tests runs in order, each replacing the icon when it matches, so the
 * last matching test decides. Rows whose user object matches no test keep the default icon. Two
 * node kinds are decided by state: draw nodes by whether they are point lists, match nodes by a
 * marker in their name.
 */
package org.belrerio.set.ui.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.belrerio.set.gui.tree.DrawNode;
import org.belrerio.set.gui.tree.MatchNode;
import org.belrerio.set.gui.tree.PointTableNode;
import org.belrerio.set.tree.nodes.AnimatedGroupNode;
import org.belrerio.set.tree.nodes.ChangelogListNode;
import org.belrerio.set.ui.tree.nodes.RegistrationNode;
import org.belrerio.set.tree.nodes.CoachClipboardNode;
import org.belrerio.set.tree.nodes.CoachesNode;
import org.belrerio.set.tree.nodes.CompNumberListNode;
import org.belrerio.set.tree.nodes.CompNumberNode;
import org.belrerio.set.tree.nodes.DescribedEntryNode;
import org.belrerio.set.tree.nodes.DescribedNode;
import org.belrerio.set.tree.nodes.EventNode;
import org.belrerio.set.tree.nodes.FinalistsNode;
import org.belrerio.set.tree.nodes.MatchesNode;
import org.belrerio.set.tree.nodes.OfficialsNode;
import org.belrerio.set.tree.nodes.PrintNode;
import org.belrerio.set.tree.nodes.RefereesNode;
import org.belrerio.set.tree.nodes.RepechageListNode;
import org.belrerio.set.tree.nodes.RepechageNode;
import org.belrerio.set.tree.nodes.SignatureGroupNode;
import org.belrerio.set.tree.nodes.TableListNode;
import org.belrerio.set.tree.nodes.TableNode;
import org.belrerio.set.tree.nodes.TreeItem2;
import org.belrerio.set.tree.nodes.WaitlistCategoryNode;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.EventCategoriesNode;
import org.belrerio.set.tree.nodes.EventCategoryNode;
import org.belrerio.set.tree.nodes.DrawModeNode;
import org.belrerio.set.tree.nodes.DrawModesNode;
import org.belrerio.set.tree.nodes.PoolGroupNode;
import org.belrerio.set.tree.nodes.PoolLeafNode;
import org.belrerio.set.tree.nodes.WriteDrawGroupNode;
import org.belrerio.set.tree.nodes.WriteDrawPoolNode;
import org.belrerio.set.tree.nodes.WriteDrawMenuNode;
import org.belrerio.set.tree.nodes.DrawPointsTextNode;
import org.belrerio.set.tree.nodes.WriteDrawPointsNode;
import org.belrerio.set.tree.nodes.DrawMenuNode;
import org.belrerio.set.tree.nodes.CoachListNode;
import org.belrerio.set.tree.nodes.EntryCategoryNode;
import org.belrerio.set.tree.nodes.NominationMenuNode;
import org.belrerio.set.tree.nodes.NominationsNode;
import org.belrerio.set.tree.nodes.OfficialGroupNode;
import org.belrerio.set.tree.nodes.RefereeGroupNode;
import org.belrerio.set.tree.nodes.CategoryNode;
import org.belrerio.set.tree.nodes.TitledNode;
import org.belrerio.set.tree.nodes.SimpleNode;
import org.belrerio.set.tree.nodes.OfficialNode;
import org.belrerio.set.tree.nodes.RefereeNode2;
import org.belrerio.set.tree.nodes.RefereeNode;
import org.belrerio.set.tree.nodes.LongTitledNode;

/**
 * One instance can serve a whole tree: it returns itself, reconfigured, for every row.
 */
public class TreeCellIconRenderer extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 1L;
	Icon icon;
	
	@Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
	                                          boolean expanded, boolean leaf, int row,
	                                          boolean hasFocus) {
		// Must run first: it resets text, foreground and icon for this row, which also clears the
		// grey foreground a previous match row may have set.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus) ;
		// The tree's nodes must be DefaultMutableTreeNode instances; any other value fails this
		// cast with a ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		// Each test reads getUserObject() again; a node whose user object is null matches none of
		// them and keeps the default icon.
		if (node.getUserObject() instanceof PlaceholderNode)
			this.setIcon(new ImageIcon("images/bullet_delete.png")) ;

		if (node.getUserObject() instanceof EventNode)
			this.setIcon(new ImageIcon("images/application_home.png")) ;

		if (node.getUserObject() instanceof EventCategoryNode ||
				node.getUserObject() instanceof EntryCategoryNode ||
				node.getUserObject() instanceof SignatureGroupNode)
			this.setIcon(new ImageIcon("images/Sign0a.gif")) ;
		
		if (node.getUserObject() instanceof PoolGroupNode)
			this.setIcon(new ImageIcon("images/draw.png")) ;

		if (node.getUserObject() instanceof WriteDrawGroupNode)
			this.setIcon(new ImageIcon("images/draw_record.png")) ;
		
		if (node.getUserObject() instanceof EventCategoriesNode)
			this.setIcon(new ImageIcon("images/Sign0a3.gif")) ;
		
		if (node.getUserObject() instanceof NominationsNode)
			this.setIcon(new ImageIcon("images/Clipboard.gif")) ;
		
		if (node.getUserObject() instanceof NominationMenuNode)
			this.setIcon(new ImageIcon("images/Clipboard.gif")) ;
		
		// A CoachClipboardNode gets Clipboard.gif here, but the later CategoryNode test also names
		// it and replaces this with coach.gif.
		if (node.getUserObject() instanceof CoachListNode ||
				node.getUserObject() instanceof CoachClipboardNode)
			this.setIcon(new ImageIcon("images/Clipboard.gif")) ;

		// Likewise a RefereeNode is matched again further down and ends up with referee.gif, so
		// from this test only RefereeGroupNode keeps Clipboard.gif, unless a later test also
		// matches it.
		if (node.getUserObject() instanceof RefereeGroupNode ||
				node.getUserObject() instanceof RefereeNode)
			this.setIcon(new ImageIcon("images/Clipboard.gif")) ;
		
		// RegistrationNode also matches the official.gif check further down, which takes effect instead
		// of this one.
		if (node.getUserObject() instanceof OfficialGroupNode ||
				node.getUserObject() instanceof RegistrationNode)
			this.setIcon(new ImageIcon("images/Clipboard.gif")) ;
		
		// List nodes for waitlisted categories, coaches, referees and officials share the waitlist
		// icon.
		if (node.getUserObject() instanceof WaitlistCategoryNode ||
				node.getUserObject() instanceof CoachesNode ||
				node.getUserObject() instanceof RefereesNode ||
				node.getUserObject() instanceof OfficialsNode)
			this.setIcon(new ImageIcon("images/waitlist.png")) ;
		
		// These five tests run in this order; if one type extends another, the later test wins,
		// for example a LongTitledNode that is also a TitledNode would show MorePeople2.gif.
		if (node.getUserObject() instanceof SimpleNode)
			this.setIcon(new ImageIcon("images/People_012.gif")) ;
		
		if (node.getUserObject() instanceof TitledNode)
			this.setIcon(new ImageIcon("images/Animp.gif")) ;
		
		if (node.getUserObject() instanceof LongTitledNode)
			this.setIcon(new ImageIcon("images/MorePeople2.gif")) ;
		
		if (node.getUserObject() instanceof DescribedNode)
			this.setIcon(new ImageIcon("images/Animp.gif")) ;
		
		if (node.getUserObject() instanceof DescribedEntryNode)
			this.setIcon(new ImageIcon("images/MorePeople2.gif")) ;
		
		if (node.getUserObject() instanceof CategoryNode ||
				node.getUserObject() instanceof CoachClipboardNode)
			this.setIcon(new ImageIcon("images/coach.gif")) ;

		if (node.getUserObject() instanceof RefereeNode2 ||
				node.getUserObject() instanceof RefereeNode)
			this.setIcon(new ImageIcon("images/referee.gif")) ;
		
		if (node.getUserObject() instanceof OfficialNode ||
				node.getUserObject() instanceof RegistrationNode)
			this.setIcon(new ImageIcon("images/official.gif")) ;

		// Menu and text nodes for drawing use draw.png and the write variants draw_record.png,
		// matching the group icons set earlier.
		if (node.getUserObject() instanceof DrawMenuNode ||
				node.getUserObject() instanceof DrawPointsTextNode)
			this.setIcon(new ImageIcon("images/draw.png")) ;

		if (node.getUserObject() instanceof WriteDrawMenuNode ||
				node.getUserObject() instanceof WriteDrawPointsNode)
			this.setIcon(new ImageIcon("images/draw_record.png")) ;

		if (node.getUserObject() instanceof MatchesNode)
			this.setIcon(new ImageIcon("images/poolwinner.png")) ;

		if (node.getUserObject() instanceof RepechageNode)
			this.setIcon(new ImageIcon("images/repechage.png")) ;

		if (node.getUserObject() instanceof TableNode)
			this.setIcon(new ImageIcon("images/table.gif")) ;

		if (node.getUserObject() instanceof FinalistsNode)
			this.setIcon(new ImageIcon("images/poolwinner.png")) ;

		if (node.getUserObject() instanceof RepechageListNode)
			this.setIcon(new ImageIcon("images/repechage.png")) ;

		if (node.getUserObject() instanceof CompNumberNode)
			this.setIcon(new ImageIcon("images/compnum.png")) ;

		if (node.getUserObject() instanceof CompNumberListNode)
			this.setIcon(new ImageIcon("images/compnum.png")) ;

		if (node.getUserObject() instanceof TableListNode)
			this.setIcon(new ImageIcon("images/table.gif")) ;
		
		if (node.getUserObject() instanceof PoolLeafNode)
			this.setIcon(new ImageIcon("images/changelog.gif")) ;
		
		if (node.getUserObject() instanceof WriteDrawPoolNode)
			this.setIcon(new ImageIcon("images/changelog.gif")) ;
		
		if (node.getUserObject() instanceof ChangelogListNode)
			this.setIcon(new ImageIcon("images/changelog.gif")) ;		
		
		if (node.getUserObject() instanceof PrintNode)
			this.setIcon(new ImageIcon("images/time.png")) ;
		
		if (node.getUserObject() instanceof DrawModesNode ||
				node.getUserObject() instanceof DrawModeNode)
			this.setIcon(new ImageIcon("images/double_elimination.png")) ;

		if (node.getUserObject() instanceof PointTableNode)
			this.setIcon(new ImageIcon("images/draw_record.png")) ;

		// Decided by state rather than type: the same DrawNode class shows compnum.png for a point
		// list and draw_record.png otherwise.
		if (node.getUserObject() instanceof DrawNode) {
			if (((DrawNode) node.getUserObject()).isPointList()) {
				this.setIcon(new ImageIcon("images/compnum.png")) ;
			} else {
				this.setIcon(new ImageIcon("images/draw_record.png")) ;
			}
		}

		if (node.getUserObject() instanceof MatchNode) {
			// The user object is cast to TreeItem2, so every MatchNode must be one. A name such as
			// 'Pool A >>assigned<<' gives indexOf 7, which is above -1, so the row gets
			// compnum.png in light grey; a name without the marker gets compnumdel.png and the
			// default colour.
			if (((TreeItem2) node.getUserObject()).getName().indexOf(">>assigned<<") > -1) {
				this.setIcon(new ImageIcon("images/compnum.png")) ;
				// Grey lasts only for this row, because the base renderer call at the top resets
				// the foreground for each row.
				this.setForeground(Color.LIGHT_GRAY);
			} else {
				this.setIcon(new ImageIcon("images/compnumdel.png")) ;
			}
		}

		// Last test, so an AnimatedGroupNode gets Animp.gif even if an earlier test also matched
		// it.
		if (node.getUserObject() instanceof AnimatedGroupNode)
			this.setIcon(new ImageIcon("images/Animp.gif")) ;
		
		// Returns the renderer itself; Swing paints it for this row before asking for the next
		// one.
		return this;
	}
}
