/*
 * Shows a progress window while stored draws are written out, and performs that writing itself
 * when run as a Runnable. The constructors store title, message, total and mode, build a four-row
 * layout and show the window; run then passes this dialog to DrawWriter, giving the writer the
 * public setters for message and count and the stop flag that the Cancel button raises. When the
 * writer returns, run closes the window and reports that the process has finished.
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
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Dialog-klasse um Fortschritt bei Auslosung darzustellen.
 */

public class DrawProgressDialog extends JFrame implements Runnable {
    private static final long serialVersionUID = -5238518862734195043L;

    /**
     * Mode values compared in run: MODE_SIMPLE writes all draws, MODE_WITH_LIST only those in
     * items.
     */
    public static int MODE_SIMPLE = 0;

    public static int MODE_WITH_LIST = 1;

    private JProgressBar progressBar;

    private JLabel messageLabel;

    private JLabel countLabel;

    private int total;

    private String message;

    /**
     * Set by the Cancel button and read through isStopRequested; the window stays open after it is
     * set.
     */
    private boolean stopRequested = false;

    private String title;

    private int mode;

    /**
     * Draw selection handed to DrawWriter in MODE_WITH_LIST; it stays null when the first
     * constructor is used.
     */
    private Object[] items;

    /**
     * Konstruktor.
     *
     * @param dialogTitle
     * @param messageText
     * @param totalCount
     * @param action
     */

    public DrawProgressDialog(String dialogTitle, String messageText, int totalCount, int action) {
	title = dialogTitle;
	message = messageText;
	total = totalCount;
	mode = action;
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
	buildUi();
	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});
	setVisible(true);
    }

    /**
     * Konstruktor.
     *
     * @param dialogTitle
     * @param messageText
     * @param totalCount
     * @param action
     * @param todo
     */

    public DrawProgressDialog(String dialogTitle, String messageText, int totalCount, int action, Object[] todo) {
	title = dialogTitle;
	message = messageText;
	total = totalCount;
	mode = action;
	items = todo;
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
	buildUi();
	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});
	setVisible(true);
    }

    private void buildUi() {
	Container cp = getContentPane();
	cp.setLayout(new GridLayout(4, 1));
	messageLabel = new JLabel(message);
	cp.add(messageLabel);
	// The bar runs in indeterminate mode, so its 0 to 100 range is not shown; numeric progress
	// appears only as text in countLabel.
	progressBar = new JProgressBar(0, 0, 100);
	progressBar.setIndeterminate(true);
	cp.add(progressBar);
	// Starts as "0 <from> total" and is rewritten by setProgressCount.
	countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + total);
	cp.add(countLabel);
	JPanel panelBut = new JPanel();
	JButton button = new JButton(Translator.translate("event.button.cancel"));
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		// Only raises the flag; stopping is left to whichever code polls isStopRequested.
		stopRequested = true;
		MainFrame.getInstance().getLogger().info("Stop=" + stopRequested);
	    }
	});
	panelBut.add(button);
	cp.add(panelBut);
    }

    public void setMessage(String text) {
	messageLabel.setText(text);
	messageLabel.repaint();
    }

    public void setProgressCount(int count) {
	// For count 3 and total 10 the label reads "3 <from> 10", with the translated word in the
	// middle.
	countLabel.setText(count + " " + Translator.translate("general.from") + " " + total);
	countLabel.repaint();
    }

    public void setTotal(int count) {
	// Changes only the field; the label shows the new total at the next setProgressCount call.
	total = count;
    }

    public boolean isStopRequested() {
	return stopRequested;
    }

    public void setStopRequested(boolean stop) {
	stopRequested = stop;
    }

    public void run() {
	toFront(); // bringt den aktuellen Dialog in den Vordergrund
	// A mode matching neither constant writes nothing, and run goes straight to closing and the
	// finished message.
	if (mode == MODE_SIMPLE) {
            DrawWriter.writeAllDraws(Translator.translate("draw.option.club.short"), this);
	}
	if (mode == MODE_WITH_LIST) {
            DrawWriter.writeSelectedDraws(Translator.translate("draw.option.club.short"), this, items);
	}
	// Reached once the writer returns, including after a cancel request.
	setVisible(false);
	dispose();
	new MessageDialog(Translator.translate("general.process.finished"));
    }
}
