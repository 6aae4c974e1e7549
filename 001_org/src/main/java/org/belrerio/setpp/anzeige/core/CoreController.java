package org.belrerio.setpp.anzeige.core;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Sends numbered scoreboard events to the registered listeners. Each display mode has its own
 * list; the "last" lists are served after all display lists, so listeners that read the displays
 * (ScoreboardPanel and its result senders) see the already updated values.
 */
public class CoreController<L extends ScoreEventListener> {

	/**
	 * One list per display mode, indexed by the mode number.
	 */
	private final ArrayList<ArrayList<L>> listeners = new ArrayList<ArrayList<L>>();
	private final ArrayList<ArrayList<L>> listenersLast = new ArrayList<ArrayList<L>>();
	private final ArrayList<ScoreEventListener> coreListeners = new ArrayList<ScoreEventListener>();

	public CoreController() {
		for (int i = 0; i < CoreEvents.MODES; i++) {
			listeners.add(new ArrayList<L>());
			listenersLast.add(new ArrayList<L>());
		}
	}

	/**
	 * This is the live list: adding to it registers a listener for that mode.
	 */
	public ArrayList<L> getListeners(int mode) {
		return listeners.get(mode);
	}

	public ArrayList<L> getListenersLast(int mode) {
		return listenersLast.get(mode);
	}

	/**
	 * Registers a part of the point panel itself (control panel, master); these are served first.
	 */
	public synchronized void addCoreListener(ScoreEventListener listener) {
		coreListeners.add(listener);
	}

	/**
	 * Delivers the event synchronously to a snapshot of all lists, so a listener that sends a
	 * follow-up event (a component reporting a changed total) or registers a new listener does not
	 * disturb the running delivery.
	 */
	public void notifyListeners(int event, String message) {
		ArrayList<ScoreEventListener> all = new ArrayList<ScoreEventListener>();
		// Only the snapshot is taken under the lock; listeners run outside it.
		synchronized (this) {
			all.addAll(coreListeners);
			for (ArrayList<L> list : listeners) {
				all.addAll(list);
			}
			for (ArrayList<L> list : listenersLast) {
				all.addAll(list);
			}
		}
		// Order: core listeners, then each mode's list, then each mode's "last" list.
		for (ScoreEventListener listener : all) {
			listener.update(event, message);
		}
	}

	/**
	 * Sends the event after delay milliseconds on the event thread.
	 */
	public void notifyListenersDelay(final int event, final String message, int delay) {
		// A negative delay counts as 0. The one-shot timer is started on the event thread, so the
		// event is delivered there.
		javax.swing.Timer timer = new javax.swing.Timer(Math.max(0, delay), e -> notifyListeners(event, message));
		timer.setRepeats(false);
		if (SwingUtilities.isEventDispatchThread()) {
			timer.start();
		} else {
			SwingUtilities.invokeLater(timer::start);
		}
	}
}
