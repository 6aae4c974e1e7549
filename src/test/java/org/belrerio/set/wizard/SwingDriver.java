package org.belrerio.set.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows in tests: finds windows, components and buttons, clicks, and
 * closes the message dialogs the program pops up.
 */
public class SwingDriver {

	public static Window waitForWindow(String title) throws Exception {
		// A 20 s deadline, polled every 50 ms; only showing frames and dialogs with exactly this
		// title match.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && title.equals(titleOf(w))) {
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + title);
	}

	private static String titleOf(Window w) {
		if (w instanceof java.awt.Frame) {
			return ((java.awt.Frame) w).getTitle();
		}
		if (w instanceof java.awt.Dialog) {
			return ((java.awt.Dialog) w).getTitle();
		}
		// A window that is neither frame nor dialog matches only an empty title.
		return "";
	}

	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	/**
	 * Depth first in component order, so find and button return the first match in that order,
	 * nested ones included.
	 */
	private static <T extends Component> void collect(Container root, Class<T> type, List<T> found) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				collect((Container) c, type, found);
			}
		}
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		List<T> all = findAll(root, type);
		if (all.isEmpty()) {
			throw new AssertionError("no " + type.getSimpleName());
		}
		return all.get(0);
	}

	/**
	 * The text must match exactly; the first such button wins.
	 */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : findAll(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Clicks on the event thread without waiting for a modal dialog it may open. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// A condition that throws counts as not yet met, so it may look up components that do not
		// exist yet.
		while (!holds(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			Thread.sleep(50);
		}
	}

	private static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (AssertionError | RuntimeException e) {
			return false;
		}
	}

	/**
	 * Starts a daemon that answers every option-pane dialog (messages, questions) with its first
	 * option, as a user clicking OK/Yes would; the texts shown are kept in the returned list.
	 */
	public static List<String> answerDialogs() {
		return DialogAnswerer.start().shown();
	}

	/** Starts a daemon that answers the folder chooser with the directory, as the user picking it would. */
	public static Thread approveFolder(File dir) {
		// Every 100 ms, every file chooser in a showing dialog is approved with the same file, so
		// one thread can answer several choosers until it is interrupted.
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing()) {
								for (JFileChooser fc : findAll(((JDialog) w).getContentPane(), JFileChooser.class)) {
									fc.setSelectedFile(dir);
									fc.approveSelection();
								}
							}
						}
					});
				} catch (Exception e) {
					// Any exception, the test's interrupt included, ends the thread.
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}
}
