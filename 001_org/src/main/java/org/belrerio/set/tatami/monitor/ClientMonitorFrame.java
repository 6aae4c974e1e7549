/*
 * A Swing window that polls client monitor entries through ClientMonitorDao and shows them grouped
 * per "host / ip" in collapsible task panes. The constructor builds the layout, does a first load
 * and shows the window. run() is meant for a separate thread: each cycle calls loadNewMessages
 * then refreshClientPanes on the event dispatch thread, then sleeps. loadNewMessages fills the
 * text-area map and advances lastReadTime, and refreshClientPanes adds a pane for each map key it
 * has not seen. closeWindow stops the loop and clears all state.
 */
package org.belrerio.set.tatami.monitor;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class ClientMonitorFrame extends JFrame implements Runnable {

	private static final long serialVersionUID = -4720340389316978276L;
	private JPanel panel = new JPanel();
	private JXTaskPaneContainer taskPaneContainer = new JXTaskPaneContainer();
	/**
	 * Static, so every instance of this frame shares it, and clearClientPanes empties it for all
	 * of them.
	 */
	private static HashMap<String, JTextArea> textAreasByClient = new HashMap<>();
	/**
	 * Keys that already have a pane; this stops refreshClientPanes from adding a second pane for
	 * the same client.
	 */
	private ArrayList<String> clientNames = new ArrayList<>();
	private boolean running = true;
	/**
	 * Starts empty and, after each load, holds the creation value of the last row returned, which
	 * is passed to the next query.
	 */
	private String lastReadTime = "";

	public ClientMonitorFrame() {

		MacOsUtils.bindCloseWindowShortcut(this);

		setTitle("SET - Client Monitor");
		java.awt.Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000x740 window; on a 1920x1080 screen it lands at x=460, y=170.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has loaded so setIconImage receives a complete image; an
			// interruption is ignored.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		setIconImage(img);

		addWindowListener(new WindowAdapter() { // must register this class to
												// properly close
			@Override
			public void windowClosing(final WindowEvent event) {
				closeWindow();
			}
		});

		setupLayout();
		// Must run before refreshClientPanes, since panes are only built for keys this call puts
		// into the map.
		loadNewMessages();// retrieve all
		refreshClientPanes();
		setVisible(true);
		MainFrame.getInstance().getLogger().info("Start Client Monitor");
	}

	public void loadNewMessages() {
		// retrieve only messages newer than the last read time
		MainFrame.getInstance().getLogger().info("lastreadtime: " + lastReadTime);

		ArrayList<ClientInfo> cms = ClientMonitorDao.loadMonitors(lastReadTime, new int[] { 0, 1 }, false, true);

		ClientInfo cm = null;

		for (int i = 0; i < cms.size(); i++) {
			cm = cms.get(i);

			// append message to correct panel
			String identifier = cm.getHost() + " / " + cm.getIp();

			// Text areas are created here lazily, but they only become visible once
			// refreshClientPanes wraps them in a pane.
			if (!textAreasByClient.containsKey(identifier)) {
				// add new messages to correct tab
				JTextArea ta = new JTextArea(5, 50);
				ta.setFont(LabSyncConfig.defaultFont);
				textAreasByClient.put(identifier, ta);

				textAreasByClient.get(identifier).setEditable(false);
			}

			lastReadTime = cm.getCreation();// remember the newest read time

			textAreasByClient.get(identifier).append("[" + cm.getCreation() + "] [" + cm.getName() + "] "
					+ formatMessage(cm.getMessage()) + "\n");
			// Moving the caret to the end makes the enclosing scroll pane follow the newest line.
			textAreasByClient.get(identifier)
					.setCaretPosition(textAreasByClient.get(identifier).getText().length());
		}

		cms.clear();
	}

	public void setupLayout() {

		panel.setLayout(new GridLayout(1, 1));
		panel.add(new JScrollPane(taskPaneContainer));

		add(panel);
	}

	public void refreshClientPanes() {
		// refresh panes and tabs, add new ones

		Iterator<String> it = textAreasByClient.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();

			if (!clientNames.contains(key)) {
				// add new tab
				MainFrame.getInstance().getLogger().info("add client to monitor " + key);

				clientNames.add(key);

				JXTaskPane tpclient = new JXTaskPane();
				tpclient.setTitle(key);
				tpclient.setIcon(new ImageIcon("images/monitor.png"));
				tpclient.setSpecial(false);
				tpclient.setCollapsed(false);
				tpclient.add(new JScrollPane(textAreasByClient.get(key)));

				taskPaneContainer.add(tpclient);
			}
		}

		taskPaneContainer.revalidate();
		taskPaneContainer.repaint();
		panel.repaint();
		setTitle("SET - Client Monitor (" + textAreasByClient.size() + " Clients) Last Update: "
				+ DateUtils.currentDateTime());
	}

	public String formatMessage(String message) {

		StringBuffer result = new StringBuffer();
		// even tokens are shown in brackets, odd tokens as plain text
		StringTokenizer st = new StringTokenizer(message, ";");
		String token;
		int count = 0;
		while (st.hasMoreTokens()) {
			token = st.nextToken();

			if ((count % 2) == 0) {
				result.append(" [" + token + "] ");
			} else {
				result.append(token);
			}

			count++;
		}

		return result.toString();
	}

	public void clearClientPanes() {

		// Removes the panes without revalidating; the window is expected to be hidden or disposed
		// right after.
		taskPaneContainer.removeAll();
		textAreasByClient.clear();
		clientNames.clear();
	}

	@Override
	public void run() {
		running = true;
		MainFrame.getInstance().getLogger().info("Start Client Monitor Thread");

		while (running == true) {
			// redraw tabs
			MainFrame.getInstance().getLogger().info("update clients");
			try {
				// invokeAndWait keeps all Swing updates on the event dispatch thread and makes the
				// sleep start only after the update has finished. The running check inside skips
				// the update if a stop came in while it was queued.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						if (running) {
							loadNewMessages();
							refreshClientPanes();
						}
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
				// An exception thrown inside the update is rethrown here and ends this polling
				// thread.
				throw new RuntimeException(e.getCause());
			}

			try {
				// An interrupt during the sleep is swallowed, so only stopUpdates ends the loop.
				Thread.sleep(LabSyncConfig.pollIntervalMillis);
			} catch (InterruptedException e) {
			}
		}

		MainFrame.getInstance().getLogger().info("Stop Client Monitor");
	}

	public void stopUpdates() {
		running = false;
	}

	public void closeWindow() {
		// Stops polling first so that a queued update finds running false instead of refilling the
		// cleared map.
		stopUpdates();
		clearClientPanes();
		setVisible(false);
		dispose();
	}

}
