/*
 * Builds a side panel with one task pane that opens two kinds of window. One link opens a new
 * match caller main window; the other, next to a tatami number spinner, opens a match calling
 * window for the chosen tatami. Each click makes a new window, and the panel keeps no reference to
 * any of them.
 */
package org.belrerio.set.dtm.ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.matchcaller.MatchCallerFrame;

/**
 * Side panel of the match order, match list and match calling windows: the match caller window
 * with its match tables, trees, lists and ODF menu, and the match calling window of one tatami.
 * The match caller monitors are started from the monitor panel.
 */
public class ReportTasksPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	public ReportTasksPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpcaller = new JXTaskPane();
		tpcaller.setTitle("Match Order / Lists / Caller");
		tpcaller.setSpecial(false);
		tpcaller.setCollapsed(false);

		JXHyperlink jbCaller = new JXHyperlink();
		jbCaller.setOverrulesActionOnClick(true);
		jbCaller.setUnclickedColor(reflabel.getForeground());
		jbCaller.setClickedColor(reflabel.getForeground());
		jbCaller.setIcon(new ImageIcon("images/matchcaller.png"));
		jbCaller.setText("Match Caller");
		jbCaller.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.labels.MainWindow();
			}
		});
		tpcaller.add(jbCaller);

		// Tatami numbers run from 1 to 99 in steps of 1, starting at 1, and the spinner's value
		// stays within that range.
		final JSpinner tatamiSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
		JXHyperlink jbCalling = new JXHyperlink();
		jbCalling.setOverrulesActionOnClick(true);
		jbCalling.setUnclickedColor(reflabel.getForeground());
		jbCalling.setClickedColor(reflabel.getForeground());
		jbCalling.setIcon(new ImageIcon("images/matchcaller.png"));
		jbCalling.setText("Match Calling - Tatami");
		jbCalling.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The number model holds an Integer, so the cast holds. The value is read at click
				// time, so a spinner showing 3 opens the window for tatami 3.
				new MatchCallerFrame(((Integer) tatamiSpinner.getValue()).intValue());
			}
		});
		// Zero gaps and a non-opaque panel keep the link, the spacer label and the spinner on one
		// row over the task pane's own background.
		JPanel pcalling = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pcalling.setOpaque(false);
		pcalling.add(jbCalling);
		pcalling.add(new JLabel(" "));
		pcalling.add(tatamiSpinner);
		tpcaller.add(pcalling);

		taskPaneContainer.add(tpcaller);
	}
}
