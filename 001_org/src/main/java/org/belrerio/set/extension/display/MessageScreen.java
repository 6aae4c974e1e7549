package org.belrerio.set.extension.display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.ScreenUtils;

/**
 * The winner screen: a message over the display screen (the external screen, else the main one)
 * in the given colours, with a title above, the html text in the middle and a line below, for the
 * winner screen's display time. The font is the winner screen font size times the scale.
 */
public class MessageScreen extends JWindow {

	private static final long serialVersionUID = 1L;

	public MessageScreen(String title, String html, String footer, Color background, Color foreground, float scale) {
		// The fallback is used when the setting is not a number.
		int fontsize = ShowFightWindow.fallbackFontSize;
		try {
			fontsize = Integer.parseInt(AppSettings.getSetWinnerScreenFontSize());
		} catch (Exception e) {
		}
		// 5 seconds when the display-time setting is not a number.
		int seconds = 5;
		try {
			seconds = Integer.parseInt(AppSettings.getSetShowWinnerScreenDisplayTime());
		} catch (Exception e) {
		}
		// E.g. size 40 at scale 1.5 gives 60 pt; the cast truncates, so 25 x 0.5 gives 12.
		Font font = new Font("Dialog", Font.BOLD, (int) (fontsize * scale));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(background);
		getContentPane().add(label(title, font, foreground), BorderLayout.NORTH);
		// JLabel renders the text as HTML only when it starts with "<html>".
		getContentPane().add(label(html, font, foreground), BorderLayout.CENTER);
		getContentPane().add(label(footer, font, foreground), BorderLayout.SOUTH);
		// The window covers the whole bounds returned for the external screen.
		setBounds(ScreenUtils.getExternalScreenBounds());
		setAlwaysOnTop(true);
		// Fires once on the event thread and closes the window, e.g. 5 s gives 5000 ms. The
		// constructor itself returns at once.
		Timer timer = new Timer(seconds * 1000, e -> dispose());
		timer.setRepeats(false);
		timer.start();
		setVisible(true);
	}

	private static JLabel label(String text, Font font, Color foreground) {
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		label.setFont(font);
		label.setForeground(foreground);
		return label;
	}
}
