/*
 * Shows an undecorated, screen-centred 300x150 window with a bold message label above an
 * indeterminate progress bar, all inside a raised bevelled panel. The constructor stores the title
 * and message and then builds the layout once. Callers show the window with display(), hide it
 * with conceal(), and can replace the title and message text in place with updateText() while it
 * stays open.
 */
package org.belrerio.set.extension.display2;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

import org.belrerio.set.utils.ScreenUtils;

public class LoadingWindow extends JFrame {

	private static final long serialVersionUID = -3343430240325701376L;

	private JProgressBar progressBar;
	private String title;
	private String labelText;
	private JLabel label;

	public LoadingWindow(String windowTitle, String labelstr) {
		super();
		title = windowTitle;
		labelText = labelstr;
		buildLayout();
	}

	public void buildLayout() {
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 300x150 box on the screen; for a 1920x1080 screen the origin is
		// ((1920-300)/2, (1080-150)/2) = (810, 465).
		setBounds((screenSize.width - 300) / 2, (screenSize.height - 150) / 2, 300, 150);
		Image img = getToolkit().getImage("images/setlogo.png");
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has finished loading so setIconImage gets a complete
			// image; an interruption is swallowed and construction continues.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		setTitle(title);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		// Swing only accepts setUndecorated before the frame becomes displayable. buildLayout
		// therefore works from the constructor, before any display(), but calling it again after
		// the window has been shown would throw.
		setUndecorated(true);
		Container cp = getContentPane();
		cp.setLayout(new GridLayout(1, 1));

		JPanel pcenter = new JPanel();
		pcenter.setLayout(new GridLayout(2, 1));
		cp.add(pcenter);
		label = new JLabel(labelText);
		label.setFont(new Font("Dialog", Font.BOLD, 14));
		pcenter.add(label);

		progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		// In indeterminate mode the 0..100 range is not drawn, so the bar only animates and never
		// reports real progress.
		progressBar.setIndeterminate(true);
		pcenter.add(progressBar);
		pcenter.setBorder(new BevelBorder(BevelBorder.RAISED));

	}

	public void display() {
		setVisible(true);
		this.toFront();
	}

	public void conceal() {
		setVisible(false);
	}

	/**
	 * Allows change of title and text
	 * 
	 * @param windowTitle
	 * @param labelstr
	 */
	public void updateText(String windowTitle, String labelstr) {
		// The fields are updated along with the visible components so they stay in step with what
		// is shown.
		title = windowTitle;
		labelText = labelstr;
		this.setTitle(windowTitle);
		label.setText(labelstr);
		label.repaint();
	} // updateText

} // LoadingWindow
