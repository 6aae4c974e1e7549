/*
 * Builds the right-click menu for comments: one item to edit a comment and one to pick a comment
 * manually. Each item's action command is its visible label, and both go to the listener passed
 * into the constructor.
 */
package org.belrerio.set.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class CommentPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;

	private JMenuItem editCommentItem = new JMenuItem(Translator
			.translate("main.menu.edit")
			+ " " + Translator.translate("comment.title"));

	public CommentPopupMenu(final ActionListener listener) {
		editCommentItem.setActionCommand(Translator.translate("main.menu.edit")
				+ " " + Translator.translate("comment.title"));
		editCommentItem.setIcon(new ImageIcon("images/page_edit.png"));
		editCommentItem.addActionListener(listener);
		add(editCommentItem);
		
		// Kept in a local variable because nothing refers to it later. The label joins two
		// translations with ": ", for example "Comment: Select manually".
		JMenuItem mi = new JMenuItem(
				Translator.translate("comment.title")
						+ ": "
						+ Translator
								.translate("accessareas.selectmanually"));
		mi.setActionCommand(Translator
		.translate("comment.title")
		+ ": "
				+ Translator
						.translate("accessareas.selectmanually"));
		mi.setIcon(new ImageIcon(
				"images/sd.png"));
		mi.addActionListener(listener);
		add(mi);
	}
}
