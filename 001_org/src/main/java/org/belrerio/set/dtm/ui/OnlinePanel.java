/*
 * Builds two task panes. The first is a header with a logo and a link to the site for the sport
 * currently selected in MainFrame. The second is a results pane whose hyperlink opens a category
 * selection frame. The sport index from getSelectedSportdart picks entries from parallel
 * AppConstants arrays, so those arrays must share the same order and have an entry for every
 * selectable index. The results link is usable only in online database mode.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * Panel with the E-Tournament online link and the match results check.
 */
public class OnlinePanel extends JPanel {

	private static final long serialVersionUID = -3373444617124724716L;

	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * Default Constructor.
	 */
	public OnlinePanel() {
		buildUi();

		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {

		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		final JXTaskPane tpchathead = new JXTaskPane();
		tpchathead.setTitle("E-Tournament - SET Online " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
		tpchathead.setSpecial(false);
		tpchathead.setCollapsed(false);
		final JPanel pchat1 = new JPanel();
		pchat1.setLayout(new BorderLayout());
		JLabel llogo = new JLabel(new ImageIcon("images/etournament-logo-text.png"));
		llogo.setHorizontalAlignment(JLabel.CENTER);
		pchat1.add(llogo, BorderLayout.CENTER);
		final JPanel plink = new JPanel();
		final HyperlinkLabel link = new HyperlinkLabel("https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/"
				+ AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]
				+ "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]);
		plink.add(link, BorderLayout.CENTER);
		pchat1.add(plink, BorderLayout.SOUTH);
		tpchathead.add(pchat1);
		taskPaneContainer.add(tpchathead);

		// Icon, Titel, Tooltip, Action von JXHyperlink Custom Task in Aufgaben
		// definieren und dem JXTaskPane hinzu fuegen
		JXTaskPane tpliveblogsync = new JXTaskPane();
		tpliveblogsync.setTitle("E-Tournament Results");
		tpliveblogsync.setSpecial(false);
		tpliveblogsync.setCollapsed(false);
		JXHyperlink jbCmlab = new JXHyperlink();
		jbCmlab.setOverrulesActionOnClick(true);
		// Using the plain label's foreground for both states makes the hyperlink look like
		// ordinary text whether or not it has been clicked.
		jbCmlab.setUnclickedColor(reflabel.getForeground());
		jbCmlab.setClickedColor(reflabel.getForeground());
		jbCmlab.setIcon(new ImageIcon("images/etournament-logo.png"));
		jbCmlab.setText("Check online for E-Tournament Match Results");
		jbCmlab.setToolTipText("Check online for E-Tournament Match Results");
		jbCmlab.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// A new frame is created on each click and no reference to it is kept; only its
				// category list is switched to single selection here.
				CategorySelectFrame ksl = new CategorySelectFrame(80);
				ksl.getCatList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
		});

		// The enabled state is decided once, when the panel is built, from the current database
		// mode.
		if (MainFrame.getInstance().getDbMode().equals("online")) {
			jbCmlab.setEnabled(true);
		} else {
			jbCmlab.setEnabled(false);
		}

		tpliveblogsync.add(jbCmlab);
		taskPaneContainer.add(tpliveblogsync);
	}
}
