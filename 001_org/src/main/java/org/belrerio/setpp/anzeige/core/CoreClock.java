package org.belrerio.setpp.anzeige.core;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The match clock of a point panel: counts a round down from the start seconds. It follows the
 * controller's events (0 stop, 1 start, 2 set time, 44 new match, 46 new round) and shows the
 * remaining time. Only the clock of the control panel's display (MODE_SMALL) reports the end of
 * the time with event 43, so the two displays do not report it twice.
 */
public class CoreClock extends JLabel implements ScoreEventListener {

	private static final long serialVersionUID = 1L;

	private final CoreController<?> controller;
	private final int mode;
	/**
	 * Defaults to 180 s (3:00); remainingMillis must match it until a time is set.
	 */
	private int secoundsstart = 180;
	private long remainingMillis = 180000L;
	private long totalMillis;
	private boolean running;
	private long lastTick;
	private javax.swing.Timer timer;

	public CoreClock(CoreController<?> controller, int mode) {
		super("", SwingConstants.CENTER);
		this.controller = controller;
		this.mode = mode;
		setForeground(Color.WHITE);
		setFont(new Font("Dialog", Font.BOLD, mode == CoreEvents.MODE_MAIN ? 120 : 40));
		// The timer only triggers ticks; each tick measures real elapsed time, so late timer
		// firings do not slow the clock.
		this.timer = new javax.swing.Timer(100, e -> tick());
		refresh();
	}

	@Override
	public void update(int event, String message) {
		switch (event) {
		case CoreEvents.CLOCK_STOP:
			stop();
			break;
		case CoreEvents.CLOCK_START:
			start();
			break;
		case CoreEvents.SET_MATCHTIME:
			stop();
			// Stopping first counts the time run so far before the new start time resets the
			// remaining time.
			setSecoundsstart(parseSeconds(message, secoundsstart));
			break;
		case CoreEvents.NEW_MATCH:
			stop();
			// Only a new match clears the total; a new round keeps it and refills only the round
			// time.
			totalMillis = 0;
			remainingMillis = secoundsstart * 1000L;
			break;
		case CoreEvents.NEW_ROUND:
			stop();
			remainingMillis = secoundsstart * 1000L;
			break;
		default:
			// Other events leave the display untouched.
			return;
		}
		refresh();
	}

	/**
	 * Reads a time in seconds ("180") or as minutes and seconds ("3:00"); anything else keeps the
	 * fallback.
	 */
	public static int parseSeconds(String text, int fallback) {
		// Null text, an empty string, "3:" or non-numbers throw and give the fallback. "1:2:3"
		// reads as 1:02. Negative results are clamped to 0 by setSecoundsstart.
		try {
			String t = text.trim();
			if (t.indexOf(':') > -1) {
				String[] parts = t.split(":");
				return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
			}
			return Integer.parseInt(t);
		} catch (Exception e) {
			return fallback;
		}
	}

	public void start() {
		// A clock at 0:00 cannot start until a new round, new match or time sets it again.
		if (running || remainingMillis <= 0) {
			return;
		}
		running = true;
		lastTick = System.currentTimeMillis();
		timer.start();
	}

	public void stop() {
		if (running) {
			// The time since the last tick is counted before the clock stops.
			elapse(System.currentTimeMillis() - lastTick);
		}
		running = false;
		timer.stop();
	}

	private void tick() {
		long now = System.currentTimeMillis();
		long diff = now - lastTick;
		lastTick = now;
		elapse(diff);
	}

	/**
	 * Lets millis of match time pass. When the time runs out the clock stops at 0:00.
	 */
	public void elapse(long millis) {
		if (millis <= 0 || remainingMillis <= 0) {
			return;
		}
		// Capped so the remaining time never goes below 0 and the total counts only real match
		// time.
		long used = Math.min(millis, remainingMillis);
		remainingMillis -= used;
		totalMillis += used;
		refresh();
		if (remainingMillis <= 0) {
			running = false;
			timer.stop();
			// The end of time is reported once, by the small display's clock.
			if (mode == CoreEvents.MODE_SMALL) {
				controller.notifyListeners(CoreEvents.TIME_OVER, "");
			}
		}
	}

	public void setSecoundsstart(int seconds) {
		this.secoundsstart = Math.max(0, seconds);
		this.remainingMillis = secoundsstart * 1000L;
		refresh();
	}

	private void refresh() {
		setText(getFormatedDateStringShort());
		repaint();
	}

	public int getSecoundsstart() {
		return secoundsstart;
	}

	/** Remaining whole seconds, rounded up, so 0 means the time is over. */
	public int getSecoundsact() {
		// 125001 ms shows as 126 s (2:06), and only exactly 0 ms shows 0:00.
		return (int) ((remainingMillis + 999) / 1000);
	}

	/** Remaining time in milliseconds. */
	public long getSecoundsactNormal() {
		return remainingMillis;
	}

	public boolean isRunningTrue() {
		return running;
	}

	/** Seconds of match time used so far in all rounds. */
	public int getTotalmatchtime() {
		return (int) (totalMillis / 1000);
	}

	/** Seconds used in the running round. */
	public int getElapsedRound() {
		// Rounds down: with 180 s start and 125001 ms left this gives 54.
		return (int) ((secoundsstart * 1000L - remainingMillis) / 1000);
	}

	/** Remaining time as m:ss, e.g. 2:05. */
	public String getFormatedDateStringShort() {
		int s = getSecoundsact();
		return (s / 60) + ":" + two(s % 60);
	}

	/** Remaining time as mm:ss, e.g. 02:05. */
	public String getFormatedDateStringShortLong() {
		return getFormatedDateStringShortMMSS(getSecoundsact());
	}

	/** Used time of the round as m:ss, for sports whose displays count up. */
	public String getFormatedDateStringShortOtherClock() {
		int s = getElapsedRound();
		return (s / 60) + ":" + two(s % 60);
	}

	public String getSecoundsstartFormatted() {
		return (secoundsstart / 60) + ":" + two(secoundsstart % 60);
	}

	public static String getFormatedDateStringShortMMSS(long seconds) {
		return two((int) (seconds / 60)) + ":" + two((int) (seconds % 60));
	}

	private static String two(int v) {
		// Pads to two digits; values of 100 and more keep all their digits.
		return v < 10 ? "0" + v : "" + v;
	}
}
