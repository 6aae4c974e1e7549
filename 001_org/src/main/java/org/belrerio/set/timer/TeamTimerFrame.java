/*
 * Small control window for one team's TimerClock, with reset, stop and close buttons and, in some
 * setups, accept and reject buttons. It registers itself as the clock's TimeListener, so each tick
 * of the clock's run loop writes the formatted time into its label. The accept and reject buttons
 * stop the clock and tell the PatternMatchFrame whether the red (side 1) or blue (side 2) team
 * gets zero points. Closing the window, by button or by the window frame, stops the clock and
 * disposes both the clock frame and this frame.
 */
package org.belrerio.set.timer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.patternmatch2.PatternMatchFrame;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Timer control frame.
 */
public class TeamTimerFrame extends JFrame implements ActionListener,TimeListener {
	
	private static final long serialVersionUID = -1003801023381257450L;
	
	private JPanel mainPanel;
	
	private TimerClock clock;
	
	private JButton resetButton;
	
	private JButton stopButton;
	
	private JButton closeButton;
	
	private JLabel timeLabel;
	
	private JButton okButton;
	
	private JButton cancelButton;
	
	/**
	 * Side 1 colours the time red and side 2 blue. Side 0 gives neither colour and never shows the
	 * accept and reject buttons.
	 */
	private int teamSide=0;
	
	private PatternMatchFrame penaltyManager;
	
	public TeamTimerFrame(TimerClock clock, int redblue,PatternMatchFrame pm) {
		this.clock=clock;
		this.teamSide=redblue;
		this.penaltyManager=pm;
		setTitle(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder());
		Dimension screenSize =ScreenUtils.getScreenSize2();
		setBounds((screenSize.width-500)/2,(screenSize.height-150)/2,500,150);
		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the window icon has loaded; an interruption just ends the wait early.
			mt.waitForAll();
		} catch (InterruptedException e) {}
		setIconImage(img);
		buildUi();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				stopClock();
				closeClock();
				setVisible(false);
				dispose();
			}
		});
		// The clock holds a single listener, so this replaces any earlier one.
		clock.setTimeListener(this);
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void buildUi() {
		mainPanel=new JPanel();
		mainPanel.setLayout(new GridLayout(2,1));
		resetButton=new JButton(Translator.translate("general.reset2"));
		resetButton.addActionListener(this);
		stopButton=new JButton(Translator.translate("general.stop"));
		stopButton.addActionListener(this);
		stopButton.setFont(new Font("Dialog", Font.BOLD, 20));
		closeButton=new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		okButton=new JButton("");
		okButton.addActionListener(this);
		okButton.setIcon((new ImageIcon("images/tick.png")));
		cancelButton=new JButton("");
		cancelButton.addActionListener(this);
		cancelButton.setIcon((new ImageIcon("images/cancel.png")));
		JLabel ltext=new JLabel(Translator.translate("general.timer"));
		JPanel pbuttons=new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(resetButton);
		pbuttons.add(stopButton);
		// Accept and reject are added only for a nonzero team side, and only when a serial port is
		// open or the referee app list is not empty.
		if (teamSide>0&&(MainFrame.getInstance().isItfSerialPortOpen()||MainFrame.getInstance().isVscoringSerialPortOpen()||MainFrame.getInstance().getRefereesApp().size()>0)) {
			pbuttons.add(okButton);
			pbuttons.add(cancelButton);
		}
		pbuttons.add(closeButton);
		timeLabel=new JLabel("");
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		if(teamSide==1) {
			timeLabel.setForeground(AppConstants.getRedColor());
		}
		if(teamSide==2) {
			timeLabel.setForeground(AppConstants.getBlueColor());
		}
		JPanel ptime=new JPanel();
		ptime.add(timeLabel);
		mainPanel.add(ptime);
		mainPanel.add(pbuttons);
		add(mainPanel);
		
	}

	public void stopClock() {
		clock.stop();
	}
	
	public void closeClock() {
		this.clock.stop();
		clock.setVisible(false);
		clock.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// JButton keeps Object equality, so these checks compare identity, and as separate ifs
		// each event runs only the branch of the button that fired it.
		if (source.equals(resetButton)) {
			clock.reset();
		}
		if (source.equals(stopButton)) {
			stopClock();
		}
		if (source.equals(closeButton)) {
			stopClock();
			closeClock();
			setVisible(false);
			dispose();
		}
		// Accept passes false and reject passes true to the zero-points setter of this frame's
		// side. With side 0 they only stop the clock.
		if (source.equals(okButton)) {
			stopClock();
			if (teamSide==1) {
				penaltyManager.setRedZeroPoints(false);
	        }
			if (teamSide==2) {
				penaltyManager.setBlueZeroPoints(false);
	        }
			
		}
		if (source.equals(cancelButton)) {
			stopClock();
			if (teamSide==1) {
				penaltyManager.setRedZeroPoints(true);
	        }
			if (teamSide==2) {
				penaltyManager.setBlueZeroPoints(true);
	        }
		}
	}

	@Override
	public void setTimeText(String timestring) {
		timeLabel.setText(timestring);
		timeLabel.repaint();
	}

	/**
	 * The clock's millisecond value is ignored here; only the text is shown.
	 */
	@Override
	public void setSeconds(long secondsact) {
		
	}
}
