/*
 * Runs the club-separation draw for a list of items while showing a five-row progress window with
 * description, bar, count, status and a Cancel button. The constructor only builds the window; run
 * shows it, works through the items one by one with a pause before each, updates the status and
 * count labels and calls ClubSeparationDraw.runDraw. The Cancel button clears the running flag,
 * which the draw loop checks before each item. After the loop run closes the window, shows the
 * finished message and calls setSaveDraws(false) on the main frame.
 */
package org.belrerio.set.utils.dialog2;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter;
import org.belrerio.set.mode.elimination.auslosung.helper.ClubSeparationDraw;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Dies Klasse erzzeugt ein Popup-Fenster auf dem der Fortschritt bei der Auslosung angezeigt wird.
 */

public class ProcessProgressDialog extends JFrame implements Runnable {
    private static final long serialVersionUID = -1492641871354756864L;

    private JProgressBar progressBar;

    private JLabel countLabel, statusLabel;

    private int progressValue;

    private String windowTitle, descriptionText;
    /**
     * Checked at the head of the draw loop, so cancel or stop takes effect before the next item,
     * not during a draw that is already running.
     */
    boolean running = true;

    private int itemCount;

    private String[] items;

    private String drawTitle, drawOption;

    /**
     * Konstruktor.
     * 
     * @param Ueberschrift
     * @param waitInfo
     */

    public ProcessProgressDialog(String Ueberschrift, String waitInfo, int count, String[] info, String[] todo,
	    String titel, String option) {
	progressValue = 0;
	windowTitle = Ueberschrift;
	descriptionText = waitInfo;
	itemCount = count;
	items = todo;
	drawTitle = titel;
	drawOption = option;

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

	setTitle(windowTitle);

	Container cp = getContentPane();
	cp.setLayout(new GridLayout(5, 1));
	cp.add(new JLabel(descriptionText));
	progressBar = new JProgressBar(0, 0, 100);
	progressBar.setIndeterminate(true);
	cp.add(progressBar);
	countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + todo.length);
	cp.add(countLabel);
	statusLabel = new JLabel(Translator.translate("general.running.process"));
	cp.add(statusLabel);

	JPanel panelBut = new JPanel();
	JButton button = new JButton(Translator.translate("event.button.cancel"));
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		running = false;
	    }
	});
	panelBut.add(button);
	cp.add(panelBut);

	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});
    }

    /**
     * Sets the static DrawPrinter.cancel flag and then closes this window.
     */
    public void onCancel(ActionEvent e) {
	DrawPrinter.cancel = true;
	this.setVisible(false);
	this.dispose();
    }

    /**
     * Advances the progress bar.
     * 
     * @param val
     *            increase by what step.
     */
    public void advance(int val) {
	// The value grows by val until it reaches 100 or more, and the next call resets it to 0: from
	// 95, advance(10) gives 105, and the following call gives 0.
	progressValue = progressValue >= 100 ? 0 : progressValue + val;
	progressBar.setValue(progressValue);
    }

    public void setCountText(String text) {
	countLabel.setText(text);
	countLabel.repaint();
    }

    public void setStatusText(String text) {
	statusLabel.setText(text);
	statusLabel.repaint();
    }

    public void run() {
	this.setVisible(true);
	int i = 0, counter = 1, nextFile = 33;

	// With items present, the loop bound becomes items.length and each pause 300 ms; with none,
	// the count argument is the bound and each pause 33 ms.
	if (items.length > 0) {
	    itemCount = items.length;
	    nextFile = 300;
	}

	    // drawTitle must be non-null. An empty title only paces through the items, showing each as
	    // status, without running any draw or checking the running flag.
	    if (drawTitle.equals("")) {
		for (i = 0; i < itemCount; i++) {
		    try {
			Thread.sleep(nextFile);
		    } catch (InterruptedException e1) {
			e1.printStackTrace();
		    }
		    if (items.length > 0) {
			setStatusText(items[i]);
		    }
		}
	    } else {
		// Example: four items and a non-empty title run four draws, the count text going from "1
		// <from> 4" to "4 <from> 4", after at least 1.2 s of pauses.
		for (i = 0; i < itemCount && running == true; i++) {
		    try {
			Thread.sleep(nextFile);
		    } catch (InterruptedException e1) {
			e1.printStackTrace();
		    }
		    if (items.length > 0) {
			toFront(); // bringt den aktuellen
			// Dialog in den Vordergrund
			setStatusText(items[i]);
			setCountText(counter + " " + Translator.translate("general.from") + " " + items.length);
			ClubSeparationDraw.runDraw(items[i], drawTitle, drawOption);
			toFront(); // bringt den aktuellen
			// Dialog wider in den Vordergrund
		    }
		    counter++; // zählt die Ausgaben nach dem
		    // Ausführen
		}
	    }
	    // Reached whether the loop ended normally or through cancel.
	    this.setVisible(false);
	    this.dispose();
	    new MessageDialog(Translator.translate("general.process.finished"));
	    MainFrame.getInstance().setSaveDraws(false);
    }

    public void stop() {
	running = false;
    }
}
