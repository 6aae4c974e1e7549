/*
 * Shows an expanded task pane with one link that asks the main frame to show the tip of the day.
 * The link's colours are copied from the hyperlink passed to the constructor, so that argument
 * must be non-null.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;

public class TipOfTheDayTaskPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	private JXHyperlink colorSourceLink;

	public TipOfTheDayTaskPane(JXHyperlink jbNennEinz) {
		// save a reference for colour source
		this.colorSourceLink = jbNennEinz;
		// The reference is stored before buildLayout runs because buildLayout reads its unclicked
		// colour.
		buildLayout();
	}

	private void buildLayout() {
		setTitle("Tip Of The day");
		setSpecial(false);
		setCollapsed(false);
		
		JXHyperlink jbSD = new JXHyperlink();
		jbSD.setOverrulesActionOnClick(true);
		jbSD.setUnclickedColor(this.colorSourceLink.getUnclickedColor());
		jbSD.setClickedColor(this.colorSourceLink.getUnclickedColor());
		jbSD.setIcon(new ImageIcon("images/icon_tip.png"));
		jbSD.setText("Tip Of The day");
		jbSD.setToolTipText("Useful tips");
		jbSD.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().showTipOfTheDay(true);
			}
		});
		this.add(jbSD);
	}

}
