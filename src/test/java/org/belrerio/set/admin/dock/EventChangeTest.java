/*
 * Starts the program's administration window and uses the menu's change-event item twice. First a
 * draw is marked open: the test waits for the refusal text and checks that the window stays and no
 * event selection shows. With no draw open, it waits for the selection window and for the
 * administration window to be disposed. A daemon thread answers dialogs the whole time and adds
 * their texts to notices, which a message listener also fills. The layout and settings files the
 * run writes are saved as bytes first and are restored or deleted at the end.
 */
package org.belrerio.set.admin.dock;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.event.select.StartupLauncher;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * File › change event in the administration window is refused while a draw
 * is open; with no draw open it opens the event selection and closes the administration window.
 */
class EventChangeTest {

	/** Written by the window (its layout) and the settings: kept as they were. */
	private static final String[] WRITTEN = { "props/layout_wkf_main.xml", "props/set.properties" };

	/**
	 * The dialog thread, the listener and the waiting lambdas all use this list; as a
	 * copy-on-write list, a stream sees a snapshot while other threads add.
	 */
	private final List<String> notices = new CopyOnWriteArrayList<>();
	/**
	 * Volatile so that the answering loop sees the stop set in finally.
	 */
	private volatile boolean answering = true;

	@Test
	void changeEventIsRefusedWhileADrawIsOpen() throws Exception {
		// A null entry marks a file that did not exist, so the cleanup deletes that file instead
		// of writing it back.
		byte[][] before = new byte[WRITTEN.length][];
		// If the props folder did not exist before, the cleanup removes it at the end.
		boolean dir = Files.isDirectory(Paths.get("props"));
		for (int i = 0; i < WRITTEN.length; i++) {
			Path p = Paths.get(WRITTEN[i]);
			before[i] = Files.exists(p) ? Files.readAllBytes(p) : null;
		}
		Thread answerer = new Thread(this::answerDialogs, "dialog answerer");
		answerer.setDaemon(true);
		answerer.start();
		try {
			changeEvent();
		} finally {
			answering = false;
			// Every window is disposed and waited for on the event dispatch thread before the
			// files are restored.
			for (Window w : Window.getWindows()) {
				SwingUtilities.invokeAndWait(w::dispose);
			}
			for (int i = 0; i < WRITTEN.length; i++) {
				Path p = Paths.get(WRITTEN[i]);
				if (before[i] != null) {
					Files.write(p, before[i]);
				} else {
					Files.deleteIfExists(p);
				}
			}
			if (!dir) {
				Files.deleteIfExists(Paths.get("props"));
			}
		}
	}

	private void changeEvent() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("eventchange");
		AppSettings.setSystemMode("0");
		StartupLauncher.launch();
		SwingDriver.waitFor(() -> admin() != null);
		MainFrame admin = admin();
		JMenuItem change = item(admin.getJMenuBar(), Translator.translate("main.menu.event.change"));

		// the program's windows get every message shown (MessageDialog → notifyListeners)
		org.belrerio.set.scoring.EntryList shown = new org.belrerio.set.scoring.EntryList() {
			public void addEntry(int entryId, String text) {
				notices.add(text);
			}

			public void clearEntries() {
			}
		};
		// The listener goes into the program's listener map under a fixed key and is removed in
		// finally, so later code does not feed it.
		org.belrerio.set.main.MainFrame.getInstance().getListeners().put(-1805, shown);
		// One draw is marked open; it is removed in finally, so the second click finds no open
		// draw.
		EventData.getInstance().addOpenDraw("Kumite U12", 1);
		try {
			SwingDriver.onEdt(change::doClick);
			String refused = Translator.translate("error.open.draws");
			SwingDriver.waitFor(() -> notices.stream().anyMatch(n -> n.contains(refused)));
			assertTrue(admin.isShowing(), "the administration window stays");
			// selection() returns null when no EventSelectFrame is showing, so this checks only
			// the state right after the refusal.
			assertTrue(selection() == null, "no event selection while a draw is open");
		} finally {
			EventData.getInstance().removeOpenDraw("Kumite U12", 1);
			org.belrerio.set.main.MainFrame.getInstance().getListeners().remove(-1805);
		}

		SwingDriver.onEdt(change::doClick);
		SwingDriver.waitFor(() -> selection() != null);
		// A disposed window is no longer displayable, while one that is only hidden still is.
		SwingDriver.waitFor(() -> !admin.isDisplayable());
	}

	private static MainFrame admin() {
		for (Window w : Window.getWindows()) {
			if (w instanceof MainFrame && w.isShowing()) {
				return (MainFrame) w;
			}
		}
		return null;
	}

	private static EventSelectFrame selection() {
		for (Window w : Window.getWindows()) {
			if (w instanceof EventSelectFrame && w.isShowing()) {
				return (EventSelectFrame) w;
			}
		}
		return null;
	}

	/**
	 * Searches the menu tree depth first by label. JMenu is itself a JMenuItem, so a menu with the
	 * same label matches before its items.
	 */
	private static JMenuItem item(MenuElement root, String text) {
		for (MenuElement e : root.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
			JMenuItem found = item(e, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Declines the first-start questions (licence, …) and acknowledges messages, keeping their texts. */
	private void answerDialogs() {
		// Runs every 100 ms until answering is cleared; any exception, an interrupt included, ends
		// the thread.
		while (answering) {
			try {
				Thread.sleep(100);
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							List<JOptionPane> panes = SwingDriver.findAll(((JDialog) w).getContentPane(), JOptionPane.class);
							if (panes.isEmpty()) {
								continue;
							}
							Object message = panes.get(0).getMessage();
							// A message given as a component is reduced to the text of its first
							// text component, so notices can be matched as strings.
							if (message instanceof java.awt.Container) {
								List<javax.swing.text.JTextComponent> texts = SwingDriver.findAll((java.awt.Container) message,
										javax.swing.text.JTextComponent.class);
								message = texts.isEmpty() ? message : texts.get(0).getText();
							}
							notices.add(String.valueOf(message));
							// Cancel comes before No and No before OK, so questions are declined
							// and plain messages acknowledged. After one click the round ends, and
							// a dialog with none of these buttons is disposed.
							for (String text : new String[] { "Cancel", "No", "OK" }) {
								for (AbstractButton b : SwingDriver.findAll(panes.get(0), AbstractButton.class)) {
									if (text.equals(b.getText())) {
										b.doClick();
										return;
									}
								}
							}
							w.dispose();
						}
					}
				});
			} catch (Exception e) {
				return;
			}
		}
	}

}
