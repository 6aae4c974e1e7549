/*
 * A small always-on-top startup window with a message label and a progress bar that shows a
 * percentage; it appears as soon as it is constructed. runDtmTask with flag 0 starts a
 * SwingWorker. Its background step moves the bar to 30, runs the DTM master check with
 * always-on-top lifted, sets 50 and then 70 around a one-second pause, and starts the DTM editor.
 * When the background step succeeds, done sets 80, changes the message and closes the window; when
 * it threw, done closes the window directly.
 */
package org.belrerio.set.splash2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXBusyLabel;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Startup window shown while SET DTM is being opened.
 */
public class DtmStartupWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel panel;
	private JXBusyLabel busyLabel;
	private String title;
	private JLabel messageLabel;
	private JProgressBar progressBar;

	/**
	 * The title field is set after setTitle but before buildPanel, and buildPanel copies it into
	 * the message label.
	 */
	public DtmStartupWindow(String title) {
		this.title = "";
		setTitle(title);
		this.title = title;

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));

		// wait until logo image is ready
		MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img,0);
	    try {
	         mt.waitForAll();
	    } catch(InterruptedException e){}

	    setIconImage(img);

		buildPanel();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 300 by 100 window, for example at x=810, y=490 on a 1920 by 1080 screen.
		this.setBounds((screenSize.width-300)/2, (screenSize.height-100)/2, 300, 100);
		this.setAlwaysOnTop(true);
		this.setVisible(true);

	}

	private void buildPanel() {

		panel = new JPanel();
		panel.setLayout(new GridLayout(2,1));

		messageLabel = new JLabel();
		busyLabel = new JXBusyLabel();
		progressBar = new JProgressBar();
		// Draws the percentage text; with the default 0 to 100 range, setProgress(30) reads 30%.
		progressBar.setStringPainted(true);

		messageLabel.setText(title);
		panel.add(messageLabel);
		panel.add(progressBar);

    	panel.setBorder(new EtchedBorder());

		getContentPane().add(panel, BorderLayout.CENTER);

	}

	/**
	 * busyLabel is created in buildPanel but not placed in the panel, so this and stopBusy only
	 * switch its busy state.
	 */
	public void startBusy() {
		busyLabel.setBusy(true);
	}

	public void stopBusy() {
		busyLabel.setBusy(false);
	}

	public void close() {
		setVisible(false);
		dispose();
	}

	public void setMessage(String string) {
		messageLabel.setText(string);
	}

	public void setProgress(int progress) {
		progressBar.setValue(progress);
	}

	public void runDtmTask(final int taskFlag) {

		// Any other flag value does nothing.
		if ( taskFlag==0 ) {
			try {
			    SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
			        @Override
			        protected String doInBackground() throws Exception {

			    		DtmStartupWindow.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			            // first: DTM Master
			    		DtmStartupWindow.this.setProgress(30);
			    		// Always-on-top is lifted only while the master check runs, then restored.
			    		DtmStartupWindow.this.setAlwaysOnTop(false);
			    		DTMMain.checkDTMMaster(true);
			    		DtmStartupWindow.this.setAlwaysOnTop(true);

			            // second: start the DTM editor
			    		DtmStartupWindow.this.setProgress(50);

						// A fixed one-second pause between the check and the editor start; an
						// interrupt only cuts it short.
						try { Thread.sleep(1000); } catch ( InterruptedException e) { }

			    		DtmStartupWindow.this.setProgress(70);
			    		DTMMain.startDTMEdit();

			            return "";
			        }

			        @Override
			        protected void done() {

			    		try {
			    			get();
			    		} catch ( Exception e ) {
			    			e.printStackTrace();
			    			DtmStartupWindow.this.close();
			    			return;
			    		}

			    		DtmStartupWindow.this.setProgress(80);

			    		DtmStartupWindow.this.setMessage("Opening SET DTM...");
			    		DtmStartupWindow.this.messageLabel.repaint();
			    		DtmStartupWindow.this.messageLabel.revalidate();

			    		// The cursor is reset only on success; the failure path closes the window
			    		// with the wait cursor still set.
			    		DtmStartupWindow.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			    		DtmStartupWindow.this.close();

			        }
			    };

			    worker.execute();
			    
			} catch ( Exception e ) {
				e.printStackTrace();
	    		DtmStartupWindow.this.close();
			}

		}

	}

}
