package org.belrerio.set.utils.spinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.belrerio.set.i18n2.Translator;

/**
 * Random draw of an order (e.g. the start order of a team match's sub categories) shown as a
 * spinner: the presentation screen runs through the remaining items and stops on a random one;
 * the control window starts each spin and lists the order drawn so far.
 */
public class RandomSpinnerScreen {

	/** Screen (for the audience) that shows the headline and the spinning item. */
	public static class PresentationFrame extends JFrame {
		private static final long serialVersionUID = 1L;

		private final JLabel headline = new JLabel("", SwingConstants.CENTER);
		private final JLabel item = new JLabel("", SwingConstants.CENTER);

		public PresentationFrame() {
			getContentPane().setBackground(Color.black);
			getContentPane().setLayout(new BorderLayout());
			headline.setForeground(Color.white);
			headline.setFont(new Font("Dialog", Font.BOLD, 40));
			item.setForeground(Color.yellow);
			item.setFont(new Font("Dialog", Font.BOLD, 72));
			getContentPane().add(headline, BorderLayout.NORTH);
			getContentPane().add(item, BorderLayout.CENTER);
			setSize(1024, 576);
			setLocationRelativeTo(null);
		}

		public void setHeadline(String text) {
			headline.setText(text);
		}

		public void showItem(String text) {
			item.setText(text);
		}
	}

	/** Operator window: spins for the next item and lists the drawn order. */
	public static class ControlFrame extends JFrame {
		private static final long serialVersionUID = 1L;

		/**
		 * At 60 ms per tick, a spin takes about 1.8 seconds.
		 */
		private static final int SPIN_STEPS = 30;

		private final PresentationFrame presentation;
		private final List<String> remaining = new ArrayList<String>();
		private final DefaultListModel<String> drawn = new DefaultListModel<String>();
		private final JButton spinButton = new JButton(Translator.translate("spinner.spin"));
		private final SecureRandom random = new SecureRandom();

		/** items: one item per line. */
		public ControlFrame(PresentationFrame presentation, String items) {
			super(Translator.translate("spinner.title"));
			this.presentation = presentation;
			// Blank lines are dropped and items are trimmed. Duplicates stay as separate entries.
			for (String line : items.split("\n")) {
				if (!line.trim().isEmpty()) {
					remaining.add(line.trim());
				}
			}
			spinButton.addActionListener(e -> spin());
			JButton showButton = new JButton(Translator.translate("spinner.show"));
			// Only shows the presentation. The spin button also shows it before spinning.
			showButton.addActionListener(e -> presentation.setVisible(true));
			JButton closeButton = new JButton(Translator.translate("system.close2"));
			closeButton.addActionListener(e -> {
				// Closing the control window also disposes the presentation.
				presentation.dispose();
				dispose();
			});
			JPanel buttons = new JPanel(new GridLayout(1, 3));
			buttons.add(showButton);
			buttons.add(spinButton);
			buttons.add(closeButton);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(new JList<String>(drawn)), BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			setSize(400, 300);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

		public void setHeadline(String text) {
			presentation.setHeadline(text);
		}

		/** Runs through the remaining items and stops on a random one, which is added to the order. */
		private void spin() {
			if (remaining.isEmpty()) {
				return;
			}
			presentation.setVisible(true);
			// The button is disabled during a spin. A second spin could remove an item and make
			// the stored winner index point elsewhere.
			spinButton.setEnabled(false);
			// The winner is fixed before the animation. Every remaining item has the same chance,
			// and the animation has no effect on it.
			final int winner = random.nextInt(remaining.size());
			// An array, so the lambda can change the counter.
			final int[] step = { 0 };
			final Timer timer = new Timer(60, null);
			// The Swing timer fires on the event thread, so the list is only changed on the same
			// thread as the button clicks.
			timer.addActionListener(e -> {
				step[0]++;
				if (step[0] < SPIN_STEPS) {
					// Cycles from index 1 on for 29 ticks. The item shown last before stopping is
					// not the winner, which is shown afterwards.
					presentation.showItem(remaining.get(step[0] % remaining.size()));
				} else {
					timer.stop();
					String item = remaining.remove(winner);
					presentation.showItem(item);
					// Entries are numbered from 1 in the order they were drawn.
					drawn.addElement((drawn.size() + 1) + ". " + item);
					// Once every item is drawn the button stays disabled.
					spinButton.setEnabled(!remaining.isEmpty());
				}
			});
			timer.start();
		}
	}
}
