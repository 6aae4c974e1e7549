/*
 * Shows an indeterminate progress window with a caption and a status line that callers update
 * while work runs, and closes it on request. The constructor stores title and caption, then build
 * lays out the window and shows it.
 */
package org.belrerio.set.utils.dialog2;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Dialog-klasse um Fortschritt bei Programmausführung anzuzeigen.
 */

public class WaitDialog extends JFrame {
    private static final long serialVersionUID = -3343430240325701376L;

    private JProgressBar progressBar;

    private JLabel statusLabel;

    private String title;

    private String label;

    public WaitDialog(String Ueberschrift, String labelstr) {
	title = Ueberschrift;
	label = labelstr;
	build();
    }

    /**
     * Calling build again adds a second set of components and a second window listener to the same
     * frame.
     */
    public void build() {
	Dimension screenSize = ScreenUtils.getScreenSize2();
	setBounds((screenSize.width - 400) / 2, (screenSize.height - 200) / 2, 400, 200);
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    mt.waitForAll();
	} catch (InterruptedException e1) {
	}
	setIconImage(img);

	setTitle(title);
	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});
	Container cp = getContentPane();
	// Five rows are reserved but only three components are added, so the lower rows stay empty.
	cp.setLayout(new GridLayout(5, 1));
	cp.add(new JLabel(label));
	progressBar = new JProgressBar(0, 0, 100);
	progressBar.setIndeterminate(true);
	cp.add(progressBar);
	statusLabel = new JLabel(Translator.translate("general.running.process"));
	cp.add(statusLabel);
	setVisible(true);
    }

    public void close() {
	setVisible(false);
	dispose();
    }

    public void setStatus(String text) {
	// Replaces the text with the translated running prefix, a space and text; appendStatus then
	// adds to that, so setStatus("A") followed by appendStatus("B") gives "<running> AB".
	statusLabel.setText(Translator.translate("general.running.process") + " " + text);
	statusLabel.repaint();
	// revalidate lets the layout resize the label to fit longer text.
	statusLabel.revalidate();
    }

    public void appendStatus(String text) {
	statusLabel.setText(statusLabel.getText() + text);
	statusLabel.repaint();
	statusLabel.revalidate();
    }

    public JLabel getStatusLabel() {
	return statusLabel;
    }
}
