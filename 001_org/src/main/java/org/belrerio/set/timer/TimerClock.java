/*
 * Borderless, always-on-top window that shows a countdown or count-up as minutes, seconds and
 * tenths. A control frame runs this object on its own thread, and run() then wakes once per tick.
 * Each time it moves the remaining or elapsed time by the measured wall-clock gap, redraws the
 * digits, and forwards the text and milliseconds to the single TimeListener. stop() clears a
 * volatile flag that ends the loop, while setSeconds and reset reload the start value. When
 * real-time sending is on, each change of whole seconds is pushed out over the serial port and to
 * the network senders.
 */
package org.belrerio.set.timer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Clock window showing minutes, seconds and tenths.
 *
 */
public class TimerClock extends JFrame implements Runnable{
	
	
	private static final long serialVersionUID = -1295753154920288726L;

	DecimalFormat decimalFormat= new DecimalFormat("0");
	
	/** Running switch. */
	private volatile boolean running;
	
	/** Update frequency. */
	long tickMillis =100;
	
	/** Text color. */
	private Color textColor=Color.BLACK;
	
	/** Background color. */
	private Color backgroundColor=AppConstants.BACKGROUND_COLOR;
	
	
	
	
	private long initialMillis=300;
	
	/**
	 * Remaining time when counting down and elapsed time when counting up, both in milliseconds.
	 */
	private long 	remainingMillis=initialMillis;
	
	
	DigitPanel minutes;
	
	DigitPanel minuteTens;
	
	DigitPanel secondTens;
	
	DigitPanel seconds;
	
	DigitPanel tenths;
	
	JLabel colonLabel;
	
	/** Main Panel containing digits.*/
	private JPanel digitPanel;
	
	private int secondsOffset=0;
	
	private TimeListener timeListener;
	
	private boolean countUp=false;
	
	private boolean sendRt=false;
	
	private String matchId="";
	



	
	public TimerClock(boolean timeincrease,boolean sendserialrtmessage,String matchid, Color colorcustom) {
		countUp=timeincrease;
		sendRt=sendserialrtmessage;
		matchId=matchid;
		if(timeincrease) {
			initialMillis=0;
		}
		setTitle(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder());
		Dimension screenSize =ScreenUtils.getScreenSize2();
		setBounds((screenSize.width-800)/2,(screenSize.height-300)/2,800,300);
		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		setIconImage(img);
		// A "black" setting gives a black background with yellow text; a non-null custom colour
		// then overrides the text colour only.
		if(AppSettings.getNfAndAmBackground().equals("black")) {
			backgroundColor=Color.BLACK;
			textColor=Color.YELLOW;
		}
		if(colorcustom!=null) {
			textColor=colorcustom;
		}
		setBackground(backgroundColor);
		buildDigits();
		// Must run before setVisible, because Swing refuses to change decoration once the frame is
		// displayable.
		setUndecorated(true);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				stop();
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void buildDigits() {
		digitPanel = new JPanel();
	    digitPanel.setOpaque(true);
	    digitPanel.setBackground(backgroundColor);
	    minutes = new DigitPanel (
	        0,
	        textColor,
	        textColor,
	        false,
	        false,
	        false,
	        false,
	        20);
	    minuteTens = new DigitPanel (
	        0,
	        textColor,
	        textColor,
	        false,
	        false,
	        false,
	        false,
	        20);
	    secondTens = new DigitPanel (
	        0,
	        textColor,
	        textColor,
	        false,
	        false,
	        false,
	        false, 
	        20);
	    seconds = new DigitPanel (
		        0,
		        textColor,
		        textColor,
		        false,
		        false,
		        false,
		        false,
		        20);
	    tenths = new DigitPanel (
		        0,
		        textColor,
		        textColor,
		        false,
		        false,
		        false,
		        false,
		        20);
	    // The tenths panel shows its value after a dot, so 3 reads ".3".
	    tenths.setPrefix(".");
	    colonLabel = new JLabel(":");
	    colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    colonLabel.setVerticalAlignment(SwingConstants.CENTER);
	    colonLabel.setFont(new Font("Dialog", Font.BOLD, 150));
	    colonLabel.setForeground(textColor);
	    // The panel gets minutes, colon, second tens, seconds and tenths in that order, giving for
	    // example 2:05.3.
	    digitPanel.add(minutes );
	    digitPanel.add(colonLabel );
	    digitPanel.add(secondTens);
	    digitPanel.add(seconds);
	    digitPanel.add(tenths);
	    tenths.getLabel().setFont(new Font("Dialog", Font.BOLD, 150));
	    tenths.getLabel().setVerticalAlignment(SwingConstants.BOTTOM);
	    JPanel jpmainhelp=new JPanel();
		jpmainhelp.setLayout(new GridLayout(1,1));
		jpmainhelp.add(digitPanel);
		add(jpmainhelp);
		
	}
	
	
	/**
	 * Takes whole seconds: 90 becomes 90000 ms as both the start and the remaining value. This
	 * method starts no thread. With real-time sending on, the new value goes out on a SwingWorker,
	 * so the caller does not wait on the serial or network send.
	 */
	public void setSeconds(long seconds) {
		initialMillis=seconds*1000;
		remainingMillis=initialMillis;
		if (sendRt) {
			try {
				SwingWorker worker = new SwingWorker() {
					protected String runSendClock() {
						sendClock();
						return "";
					}
					
					@Override
					protected void done() {
				          
					}

					@Override
					protected Object doInBackground() throws Exception {
						return runSendClock();
					}
				};
				worker.execute();
			} catch (Exception e) {
					
			}
		}
	}

	public long getRemainingMillis() {
		return remainingMillis;
	}

	public void setOffset(int seconds) {
		this.secondsOffset=seconds;
	}

	/**
	 * Restores the start value and redraws at once, so the display is right even while no loop is
	 * running.
	 */
	public void reset() {
		remainingMillis=initialMillis;
		updateDigits();
		repaintDigits();
		if (timeListener!=null) {
			timeListener.setTimeText(remainingMillis+"");
		}
		if (sendRt) {
			try {
				SwingWorker worker = new SwingWorker() {
					protected String runSendClock() {
						sendClock();
						return "";
					}
					
					@Override
					protected void done() {
				          
					}

					@Override
					protected Object doInBackground() throws Exception {
						return runSendClock();
					}
				};
				worker.execute();
			} catch (Exception e) {
					
			}
		}
	}

	@Override
	public void run() {
		running = true;
		if (countUp) {
			while (running) {	
				// Elapsed time is measured around the sleep, so a tick that oversleeps, say 130 ms
				// instead of 100, still adds the full 130.
				long systemtime=System.currentTimeMillis();
				try {
					Thread.sleep(tickMillis);
				} catch (InterruptedException e) {
					
				}
				long systemtimenew=System.currentTimeMillis();
				// Rechecked after the sleep, so a stop() during the sleep leaves the time and the
				// display unchanged.
				if(running) {
					long lastsecondsact=remainingMillis+0;
					remainingMillis=remainingMillis-systemtime+systemtimenew;
					if (remainingMillis<0) {
						remainingMillis=0;
					}
					updateDigits();
					repaintDigits();
					if (timeListener!=null) {
						timeListener.setTimeText(formatWithTenths());
						timeListener.setSeconds(remainingMillis);
					}
					if (sendRt){
						// Sends only when the whole-second part changes, e.g. from 4900 to 5000
						// ms, so it sends about once a second rather than every tick. Here the
						// send runs on a SwingWorker.
						if (lastsecondsact/1000!=remainingMillis/1000) {
							try {
								SwingWorker worker = new SwingWorker() {
									protected String runSendClock() {
										sendClock();
										return "";
									}
									
									@Override
									protected void done() {
								          
									}

									@Override
									protected Object doInBackground() throws Exception {
										return runSendClock();
									}
								};
								worker.execute();
							} catch (Exception e) {
									
							}
						}
					}
				}
			}
		}
		else {
			// The loop ends on stop() or when the time reaches zero; the clamp below makes the
			// last tick land exactly on 0.
			while (running&&remainingMillis>0) {	
				long systemtime=System.currentTimeMillis();
				try {
					Thread.sleep(tickMillis);
				} catch (InterruptedException e) {
					
				}
				long systemtimenew=System.currentTimeMillis();
				if(running) {
					long lastsecondsact=remainingMillis+0;
					remainingMillis=remainingMillis-systemtimenew+systemtime;
					if (remainingMillis<0) {
						remainingMillis=0;
					}
					updateDigits();
					repaintDigits();
					long l=(remainingMillis/100);
					if (timeListener!=null) {
						timeListener.setTimeText(formatWithTenths());
						timeListener.setSeconds(remainingMillis);
					}
					if (sendRt){
						// Same once-a-second rule as counting up, e.g. from 5000 to 4900 ms. Here
						// the send runs directly on the clock thread, and any exception is
						// swallowed.
						if (lastsecondsact/1000!=remainingMillis/1000) {
							try {
								sendClock();
							} catch (Exception e) {
									
							}
						}
					}
				}
			}
		}
	}

	

	public void stop() {
		running = false;
	}

	/**
	 * Worked example for 125300 ms: 125 whole seconds gives minutes 2, second tens 0, seconds 5
	 * and tenths 3. The minutes value is not reduced to one digit, so 12 minutes shows as 12.
	 */
	public void updateDigits() {
		int secondcount=(int)(remainingMillis/(1000));
		int min2val=((secondcount/600)%10);
		int minval=(secondcount/60);
		int sek1val=((secondcount-minval*60)/10);
		int sek2val=(secondcount-minval*60-sek1val*10);
		int sek3val=(int)((remainingMillis-secondcount*1000)/(100));
		
		minuteTens.setValue(min2val);
		minutes.setValue(minval);
		secondTens.setValue(sek1val);
		seconds.setValue(sek2val);
		tenths.setValue(sek3val);
	}
	
	public void repaintDigits() {
		minuteTens.repaint();
		minutes.repaint();
		secondTens.repaint();
		seconds.repaint();
		tenths.repaint();
	}
	
	public long getMillis() {
		return remainingMillis;
	}

	public void setRemainingMillis(long secoundsact) {
		this.remainingMillis = secoundsact;
	}

	public TimeListener getTimeListener() {
		return timeListener;
	}

	public void setTimeListener(TimeListener timerlabel) {
		this.timeListener = timerlabel;
	}
	
	/**
	 * For 65400 ms: minutes 1, seconds 5 and tenths 4 give "1:05.4". Below ten minutes the minutes
	 * lose their leading zero, and minutes above 59 wrap because of the modulo.
	 */
	public String formatWithTenths() {
		long min=TimeUnit.MILLISECONDS.toMinutes(getMillis())%60;
		long sec=TimeUnit.MILLISECONDS.toSeconds(getMillis())%60;
		int secondcount=(int)(remainingMillis/(1000));
		int sek3val=(int)((remainingMillis-secondcount*1000)/100);
		String toRet = String.format("%02d:%02d.%01d", min, sec,sek3val);
		if(min<10) {
			toRet = String.format("%01d:%02d.%01d", min, sec,sek3val);
		}
		return toRet;
	}
	
	/**
	 * Same as formatWithTenths without the tenths, e.g. 65400 ms gives "1:05".
	 */
	public String formatTime() {
		long min=TimeUnit.MILLISECONDS.toMinutes(getMillis())%60;
		long sec=TimeUnit.MILLISECONDS.toSeconds(getMillis())%60;
		String toRet = String.format("%02d:%02d", min, sec);
		if(min<10) {
			toRet = String.format("%01d:%02d", min, sec);
		}
		return toRet;
	}
	/**
	 * Send clock status via serial port and to the SET servers.
	 */
	public void sendClock() {
		// Serial output needs both an open main port and a non-empty match id. The network send
		// runs if either the TCP server or the UDP sender is active, independently of the serial
		// branch.
		if(MainFrame.getInstance().isMainSerialPortOpen()&&!matchId.equals("")) {
			String result=formatWithTenths();
			SerialCommands.sendMatchScore(matchId,result,"0","0","0","0","0","0","0");
		}
		if (!MainFrame.getInstance().isSetTcpServerStopped()||!MainFrame.getInstance().isSetUdpSenderStopped()) {
			String clock=DateUtils.formatMinutesSeconds(getMillis());
			SetBroadcaster.sendClock("", clock);
		}
	}
	
	
}
