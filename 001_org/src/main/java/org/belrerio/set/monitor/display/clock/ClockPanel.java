package org.belrerio.set.monitor.display.clock;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the current time (HH:mm:ss); every panel created is refreshed by a running
 * {@link ClockTimer}.
 */
public class ClockPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	static final List<ClockPanel> PANELS = new CopyOnWriteArrayList<ClockPanel>();

	private final JLabel timeLabel = new JLabel("", SwingConstants.CENTER);
	private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

	public ClockPanel() {
		setLayout(new BorderLayout());
		timeLabel.setFont(new Font("Arial", Font.BOLD, 28));
		add(timeLabel, BorderLayout.CENTER);
		updateTime();
		PANELS.add(this);
	}

	public void updateTime() {
		timeLabel.setText(format.format(new Date()));
	}
}
