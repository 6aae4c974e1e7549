/*
 * Opens a new maximized frame for one category on each call. The frame shows the category name
 * upper-cased in a 60-point bold label at the top, with an AthleteList for that category in a
 * scroll pane below it. The list is given an empty window title.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.belrerio.set.model2.CategoryInfo;

public class DrawWindow {
	public static void showWindow(CategoryInfo cat) {
		
		JFrame frame = new JFrame();
		frame.setLayout(new BorderLayout());
		
		JPanel pathlist = new JPanel();
		pathlist.setLayout(new BorderLayout());
		
		AthleteList athlist = new AthleteList(cat, "");
		pathlist.add(athlist, BorderLayout.CENTER);
		
		JLabel lcat = new JLabel(cat.getCategoryName().toUpperCase());
		lcat.setFont(new Font("Dialog", Font.BOLD, 60));
		lcat.setHorizontalAlignment(JLabel.CENTER);
		frame.add(lcat, BorderLayout.NORTH);
		
		frame.add(new JScrollPane(pathlist), BorderLayout.CENTER);
		
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		
		frame.setVisible(true);
		
	}

}
