package org.belrerio.set.dtm.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.belrerio.set.main.MainFrame;

/**
 * Message console: shows the application's log text (MainFrame's log) and follows it as it grows.
 * Locked, the console keeps its current text; Clear empties the log.
 */
public class LogPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextArea textArea = new JTextArea();
	private boolean locked = false;
	private final Timer timer;

	public LogPanel() {
		textArea.setEditable(false);
		textArea.setBackground(Color.BLACK);
		textArea.setForeground(Color.WHITE);
		textArea.setFont(new Font("Monospaced", Font.PLAIN, 11));
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(textArea));

		// A Swing timer fires on the event dispatch thread, so refresh may update the text area
		// directly every 500 ms.
		timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
	}

	// The console follows the log only while it is in a shown window.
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

	private void refresh() {
		if (locked) {
			return;
		}
		String text = MainFrame.getInstance().getLogText();
		// The text is replaced only when the log changed, so an idle log does not reset the caret
		// every half second.
		if (!text.equals(textArea.getText())) {
			textArea.setText(text);
			// Moving the caret to the end scrolls to the newest line.
			textArea.setCaretPosition(text.length());
		}
	}

	public void clear() {
		MainFrame.getInstance().clearLog();
		textArea.setText("");
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		// Unlocking shows the current log at once instead of waiting for the next tick.
		refresh();
	}

	/** Whether the lock is on, i.e. the console keeps its text instead of following the log. */
	public boolean isLogEnabled() {
		return locked;
	}
}
