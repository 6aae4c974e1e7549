/*
 * Builds an expanded task pane with a single link for user and password administration. Each click
 * constructs a new UserAdminFrame for the user name the main frame currently reports. The link's
 * colours are read from the main frame's status label when the pane is built.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.user.UserAdminFrame;

public class UserTaskPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	public UserTaskPane() {
		buildLayout();
	}

	private void buildLayout() {
		// define user task pane
		setTitle("User");
		setSpecial(false);
		setCollapsed(false);
		
		// user password tasks
		JXHyperlink jbUserPass = new JXHyperlink();
		jbUserPass.setOverrulesActionOnClick(true);
		jbUserPass.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		// Both colours are identical, so the link looks the same before and after being clicked.
		jbUserPass.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		jbUserPass.setIcon(new ImageIcon("images/Keys.gif"));
		jbUserPass.setText(Translator.translate("main.menu.userpassword"));
		jbUserPass.setToolTipText(Translator.translate("main.menu.userpassword"));
		jbUserPass.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new UserAdminFrame(MainFrame.getInstance().getUsername());
			}
		});
		this.add(jbUserPass);
	}

}
