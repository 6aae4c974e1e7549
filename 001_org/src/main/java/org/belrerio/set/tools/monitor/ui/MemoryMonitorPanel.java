/*
 * Displays heap usage in a progress bar and three labels, all filled in by refresh from Runtime
 * figures. refresh runs once in the constructor, on every tick of a one-second Swing timer, and
 * after the button's System.gc call. The timer is started in addNotify and stopped in
 * removeNotify.
 */
package org.belrerio.set.tools.monitor.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Shows the Java heap in use against the heap the JVM may grow to, refreshed every second, with a
 * button that runs the garbage collector.
 */
public class MemoryMonitorPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final long MB = 1024 * 1024;

	private final JProgressBar usedBar = new JProgressBar(0, 100);
	private final JLabel usedLabel = new JLabel();
	private final JLabel totalLabel = new JLabel();
	private final JLabel maxLabel = new JLabel();
	private final Timer timer;

	public MemoryMonitorPanel() {
		setLayout(new BorderLayout());
		usedBar.setStringPainted(true);
		add(usedBar, BorderLayout.NORTH);

		JPanel values = new JPanel(new GridLayout(3, 1));
		values.add(usedLabel);
		values.add(totalLabel);
		values.add(maxLabel);
		add(values, BorderLayout.CENTER);

		JButton gcButton = new JButton("Garbage Collector");
		gcButton.setIcon(new ImageIcon("images/memory.png"));
		gcButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.gc();
				refresh();
			}
		});
		add(gcButton, BorderLayout.SOUTH);

		timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		refresh();
	}

	private void refresh() {
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		// Used heap is the allocated heap minus its free part, so with 256 MB allocated and 96 MB
		// free, 160 MB are used.
		long used = total - runtime.freeMemory();
		long max = runtime.maxMemory();
		// Multiplying before dividing keeps whole-number precision: 160 MB used of a 1024 MB
		// maximum gives 15, which fits the bar's range of 0 to 100.
		int percent = (int) (used * 100 / max);
		usedBar.setValue(percent);
		// Each value is cut down to whole megabytes by integer division.
		usedBar.setString(used / MB + " MB / " + max / MB + " MB (" + percent + " %)");
		usedLabel.setText("Used: " + used / MB + " MB");
		totalLabel.setText("Allocated: " + total / MB + " MB");
		maxLabel.setText("Max: " + max / MB + " MB");
	}

	// Refreshes only while the panel is in a shown window.
	@Override
	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}
}
