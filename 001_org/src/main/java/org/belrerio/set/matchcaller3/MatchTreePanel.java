package org.belrerio.set.matchcaller3;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.matchcaller2.MatchCallerTreePanel;

/**
 * "Matches Tree" dock of match calling: the tree of draws, categories and matches (double click
 * assigns a match number in the match table) and a button that reloads the tree. Hands both to the
 * match table panel.
 */
public class MatchTreePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final MatchCallerTreePanel treePanel;
	private final JButton button;

	public MatchTreePanel(MatchTablePanel matchPanel) {
		setLayout(new BorderLayout());
		treePanel = new MatchCallerTreePanel(matchPanel);
		add(treePanel, BorderLayout.CENTER);
		// The label is a translation key, while the icon path is a file name that ImageIcon
		// resolves against the working directory; a missing file gives an empty icon, not an
		// error.
		button = new JButton(Translator.translate("system.actualize"));
		button.setIcon(new ImageIcon("images/Re1.gif"));
		// The cast requires the tree model's root to be a DefaultMutableTreeNode.
		button.addActionListener(e -> treePanel
				.expandRoot((DefaultMutableTreeNode) treePanel.getTree().getModel().getRoot()));
		add(button, BorderLayout.SOUTH);
		// Registers this dock with the table panel only after the tree and the button exist, so
		// the panel can reach both through the getters.
		matchPanel.setTree(this);
	}

	public MatchCallerTreePanel getTreePanel() {
		return treePanel;
	}

	public JButton getButton() {
		return button;
	}
}
