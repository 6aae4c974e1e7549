/*
 * Control window for a shared TimerClock, with reset, start/stop and close buttons and a checkbox
 * that places the clock frame. It becomes the clock's TimeListener, so each tick shows the
 * formatted time in its label and forwards it to the main frame's match. It also passes the
 * millisecond value on to an optional ShowFightWindow. Starting runs the clock's loop on a new
 * thread, and stopping and closing go through the clock's stop flag; closing also disposes the
 * clock frame.
 */
package org.belrerio.set.timer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Time control frame.
 */
public class TimerControlFrame extends JFrame implements ActionListener,TimeListener {
	
	private static final long serialVersionUID = -1003801023381257450L;
	
	private JPanel mainPanel;
	
	private TimerClock clock;
	
	private JButton resetButton;
	
	private JButton stopButton;
	
	private JButton closeButton;
	
	private JLabel timeLabel;
	
	private ShowFightWindow showFight;
	
	private long elapsedSeconds;
	
	private JCheckBox clockCornerBox;
	
	
	public TimerControlFrame(TimerClock clock,ShowFightWindow showfight) {
		// The other constructor shows the window and hooks the listener first, so showFight is
		// still null for any tick before this line; setSeconds checks for that.
		this(clock);
		this.showFight=showfight;
	}
	public TimerControlFrame(TimerClock clock) {
		this.clock=clock;
		setTitle(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder());
		Dimension screenSize =ScreenUtils.getScreenSize2();
		setBounds((screenSize.width-400)/2,(screenSize.height-150)/2,400,150);
		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		setIconImage(img);
		buildUi();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindow();
			}
		});
		clock.setTimeListener(this);
		setVisible(true);
		setAlwaysOnTop(true);
		// Replays the saved corner choice once buildUi has created the box. doClick selects it and
		// fires its listener, which moves the clock.
		if(MainFrame.getInstance().isClockInCorner()) {
			clockCornerBox.doClick();
		}
	}
	
	public void buildUi() {
		mainPanel=new JPanel();
		mainPanel.setLayout(new GridLayout(3,1));
		resetButton=new JButton(Translator.translate("general.reset2"));
		resetButton.addActionListener(this);
		stopButton=new JButton(Translator.translate("general.stop"));
		stopButton.addActionListener(this);
		closeButton=new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		JLabel ltext=new JLabel(Translator.translate("general.timer"));
		JPanel pbuttons=new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(resetButton);
		pbuttons.add(stopButton);
		pbuttons.add(closeButton);
		timeLabel=new JLabel("");
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		JPanel ptime=new JPanel();
		ptime.add(timeLabel);
		clockCornerBox=new JCheckBox("Clock in Right Bottom Corner");
		clockCornerBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (clockCornerBox.isSelected()) {
					Rectangle bounds = ScreenUtils.getExternalScreenBounds();
					// Places the clock at the bottom right of the external screen. For bounds at
					// (1920,0) sized 1920x1080 and an 800x300 clock, it goes to (3040,780);
					// unchecked, it is centred at (2480,390). The choice is stored in the main
					// frame.
					clock.setLocation(bounds.getLocation().x+((int)bounds.getWidth()-clock.getWidth()),bounds.getLocation().y+((int)bounds.getHeight()-clock.getHeight()));
					MainFrame.getInstance().setClockInCorner(true);
				}
				else {
					Rectangle bounds = ScreenUtils.getExternalScreenBounds();
					clock.setLocation(bounds.getLocation().x+((int)bounds.getWidth()/2-clock.getWidth()/2),bounds.getLocation().y+((int)bounds.getHeight()/2-clock.getHeight()/2));
					MainFrame.getInstance().setClockInCorner(false);
				}
			}
		});
		mainPanel.add(ptime);
		mainPanel.add(pbuttons);
		mainPanel.add(clockCornerBox);
		add(mainPanel);
		
	}

	public void stopClock() {
		clock.stop();
	}
	
	/**
	 * Clears the running flag first, then runs the clock's loop on a new thread named TimerClock.
	 */
	public void startClock() {
		clock.stop();
		Thread counterThread = new Thread(clock, "TimerClock");
		counterThread.start();
	}
	
	public void closeClock() {
		this.clock.stop();
		clock.setVisible(false);
		clock.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source.equals(resetButton)) {
			clock.reset();
		}
		if (source.equals(stopButton)) {
			// The button text is the state: while it reads the translated stop text, a press stops
			// the clock and shows start; otherwise a press starts the clock and shows stop.
			if(stopButton.getText().equals(Translator.translate("general.stop"))) {
				stopClock();
				stopButton.setText(Translator.translate("general.start"));
			}
			else {
				startClock();
				stopButton.setText(Translator.translate("general.stop"));
			}
		}
		if (source.equals(closeButton)) {
			stopClock();
			closeClock();
			setVisible(false);
			dispose();
		}
	}

	@Override
	public void setTimeText(String timestring) {
		timeLabel.setText(timestring);
		timeLabel.repaint();
		MainFrame.getInstance().getKatappMatch().setTime(timestring);
	}
	public ShowFightWindow getShowFight() {
		return showFight;
	}
	public void setShowFight(ShowFightWindow showfight) {
		this.showFight = showfight;
	}

	public long getElapsedSeconds() {
		return elapsedSeconds;
	}

	public void setElapsedSeconds(long secondsact) {
		this.elapsedSeconds = secondsact;
	}

	@Override
	public void setSeconds(long secondsact) {
		// Receives the millisecond count that TimerClock.run passes each tick and hands it to the
		// ShowFightWindow when one is set.
		elapsedSeconds=secondsact;
		if (getShowFight()!=null) {
			getShowFight().setElapsedMillis(elapsedSeconds);
		}
	}
	/**
	 * Close clock and window.
	 */
	public void closeWindow() {
		stopClock();
		closeClock();
		setVisible(false);
		dispose();
	}
}
