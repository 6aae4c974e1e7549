package org.belrerio.set.wizard;

import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the option-pane dialogs (messages, questions) the program opens with their first option,
 * as a user clicking OK/Yes would, and keeps the texts shown. A dialog is answered only in the
 * round after the one that first saw it showing, and only while no thread is still inside
 * Dialog.show before its wait: by then its option pane has finished showing (JOptionPane resets its
 * value when its dialog is shown, so an answer given earlier is lost) and the thread that opened
 * it waits in the dialog (a dialog closed before that wait blocks its caller for good). close()
 * stops the answering thread.
 */
public final class DialogAnswerer implements AutoCloseable {

	/**
	 * Copy-on-write because the test thread reads the list while the event thread adds to it.
	 */
	private final List<String> shown = new CopyOnWriteArrayList<String>();

	/** Showing option-pane dialogs and the rounds they have been seen in (event thread only). */
	private final Map<Window, Integer> rounds = new WeakHashMap<Window, Integer>();

	private final Thread thread;

	private volatile boolean running = true;

	private DialogAnswerer() {
		thread = new Thread(this::run, "dialog answerer");
		// Daemon so a test that never calls close does not keep the JVM running.
		thread.setDaemon(true);
	}

	public static DialogAnswerer start() {
		DialogAnswerer answerer = new DialogAnswerer();
		answerer.thread.start();
		return answerer;
	}

	/** The messages of the dialogs answered so far. */
	public List<String> shown() {
		return shown;
	}

	private void run() {
		while (running) {
			try {
				// Polls every 50 ms; each round looks at the windows on the event thread and waits
				// for it to finish.
				Thread.sleep(50);
				SwingUtilities.invokeAndWait(this::answerRound);
			} catch (InterruptedException e) {
				// The interrupt from close ends the loop during the sleep or while waiting for the
				// event thread.
				return;
			} catch (InvocationTargetException e) {
				// A failing round is printed and the next round still runs.
				e.getCause().printStackTrace();
			}
		}
	}

	private void answerRound() {
		Set<Window> showing = new HashSet<Window>();
		for (Window w : Window.getWindows()) {
			if (!(w instanceof JDialog) || !w.isShowing()) {
				continue;
			}
			List<JOptionPane> panes = SwingDriver.findAll(((JDialog) w).getContentPane(), JOptionPane.class);
			if (panes.isEmpty()) {
				continue;
			}
			showing.add(w);
			// Counts the consecutive rounds in which this dialog was seen showing; the first
			// sighting gives 1.
			int round = rounds.merge(w, 1, Integer::sum);
			JOptionPane pane = panes.get(0);
			if (round == 2 && showInProgress()) {
				// Put back to 1 so the next round reaches 2 and tries again.
				rounds.put(w, 1); // answered in a later round
			} else if (round == 2) {
				shown.add(textOf(pane.getMessage()));
				Object[] options = pane.getOptions();
				// the option pane's dialog closes itself when its value is set
				pane.setValue(options != null && options.length > 0 ? options[0] : Integer.valueOf(JOptionPane.YES_OPTION));
			} else if (round > 3) {
				w.dispose(); // a dialog that does not close on its value
			}
		}
		// Dialogs no longer showing are dropped, so one shown again starts from round 1.
		rounds.keySet().retainAll(showing);
	}

	/** True while a thread has entered Dialog.show and does not wait in the dialog yet. */
	private static boolean showInProgress() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Frames run innermost first, so a thread already waiting meets this wait before
				// the Dialog.show that called it.
				if (frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter")) {
					break; // waits in a dialog
				}
				if (frame.getClassName().equals("java.awt.Dialog") && frame.getMethodName().equals("show")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes the first text component's text for a component message, otherwise String.valueOf,
	 * which gives "null" for null.
	 */
	private static String textOf(Object message) {
		if (message instanceof Container) {
			List<JTextComponent> texts = SwingDriver.findAll((Container) message, JTextComponent.class);
			if (!texts.isEmpty()) {
				return texts.get(0).getText();
			}
		}
		return String.valueOf(message);
	}

	@Override
	public void close() throws InterruptedException {
		running = false;
		thread.interrupt();
		// Waits at most 5 s for the thread to end.
		thread.join(5000);
	}
}
