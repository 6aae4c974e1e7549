package org.belrerio.set.mode.elimination.auslosung.draw4;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.h.AuslosungBase;
import org.belrerio.set.mode.elimination.auslosung.h.Group;
import org.belrerio.set.model.Athlete;

/**
 * Shows an animated round robin draw to the audience (WKF round robin draw window). The model has
 * either drawn the pools already (automatic modes 1, 3, 4, 6, 9: the competitors are placed but
 * hidden) or the operator places them (manual modes). Each step lets a highlight run over the
 * pools for the chosen number of seconds, stops on the target pool and then shows the
 * competitor(s) there. The display uses the main colour, background image, font and font size of
 * the animated draw settings.
 */
public class DrawController {

	private final AuslosungBase model;
	private final int mode;

	/** -1 until start; then the number of competitors shown. */
	private int drawPosition = -1;
	/**
	 * Written on the event thread and read by the worker thread, hence volatile.
	 */
	private volatile boolean stopped = false;
	/** Raw number of the pool the highlight is on, -1 for none. */
	private volatile int highlightGroup = -1;
	private Thread worker;

	private JFrame displayFrame;
	private final DisplayPanel drawPanel = new DisplayPanel();

	public DrawController(AuslosungBase model, int mode) {
		this.model = model;
		this.mode = mode;
	}

	public int getDrawPosition() {
		return drawPosition;
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Stops a running sequence after its current step. */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	/** True while a step of the draw is being shown; further steps are refused meanwhile. */
	public synchronized boolean isRunning() {
		// Synchronized like run, so checking for a running step and starting one cannot
		// interleave.
		return worker != null && worker.isAlive();
	}

	public JPanel getDrawPanel() {
		return drawPanel;
	}

	/** Opens the display with the pools (start of the draw). */
	public void start() {
		// The frame is built once and reused until close disposes it.
		drawPosition = 0;
		if (displayFrame == null) {
			displayFrame = new JFrame(model.getCategory().getCategoryName());
			displayFrame.setIconImage(new ImageIcon("images/setlogo.png").getImage());
			displayFrame.add(drawPanel);
			drawPanel.setPreferredSize(new Dimension(1024, 768));
			displayFrame.pack();
		}
		displayFrame.setVisible(true);
		drawPanel.repaint();
	}

	/**
	 * Shows the next competitor: the lowest seed not shown yet, in the pool the model drew for
	 * it.
	 */
	public void next(int speed) {
		// The lowest hidden seed is searched over all pools, not within one pool.
		int seed = nextHiddenSeed();
		if (seed < 0) {
			return;
		}
		final int target = model.getGroupOfSeeded(seed);
		final int shown = seed;
		run(speed, new Step[] { new Step(target, new int[] { shown }) });
	}

	/** Shows all hidden competitors of the next pool that still has some. */
	public void nextGroup(int speed) {
		Vector<Integer> groups = model.getGroupsWithNonFlagged();
		if (groups.isEmpty()) {
			return;
		}
		// Only the first pool in the model's list is revealed.
		run(speed, new Step[] { groupStep(groups.get(0)) });
	}

	/** Shows the pools one after the other until all are shown or the draw is stopped. */
	public void drawAllGroups(int speed) {
		Vector<Integer> groups = model.getGroupsWithNonFlagged();
		// Steps are fixed now; competitors placed later are not part of this sequence.
		Step[] steps = new Step[groups.size()];
		for (int i = 0; i < steps.length; i++) {
			steps[i] = groupStep(groups.get(i));
		}
		run(speed, steps);
	}

	/**
	 * Manual draw: puts the competitor with this seed into the pool (numbered as the model's
	 * available pools) and shows it.
	 */
	public void placeCompetitor(int speed, int seed, int group) {
		// A seed that is already placed, or unknown to the model, is ignored.
		if (model.containsSeeded(seed) || !model.getSeededOriginal().containsKey(seed)) {
			return;
		}
		Athlete athlete = model.getCompetitors().get(model.getSeededOriginal().get(seed));
		if (athlete == null) {
			return;
		}
		athlete.setSeeded(seed);
		// Hidden first, so the reveal happens only after the highlight stops.
		athlete.setVisibleInRrDraw(false);
		model.addToGroup(group, athlete);
		// The pool is looked up again because the group argument uses the available-pool
		// numbering, while steps use the raw pool number.
		run(speed, new Step[] { new Step(model.getGroupOfSeeded(seed), new int[] { seed }) });
	}

	/** Manual draw: takes the competitor with this seed out of its pool. */
	public void removeCompetitor(int seed) {
		if (!model.containsSeeded(seed)) {
			return;
		}
		boolean wasShown = model.isSeededFlagged(seed);
		model.removeSeeded(seed);
		// Keeps drawPosition equal to the number shown; it is lowered only for a shown competitor
		// and never below 0.
		if (wasShown && drawPosition > 0) {
			drawPosition--;
		}
		drawPanel.repaint();
	}

	/** The competitors not placed yet ("seed. name (nation)"), as HTML for the manual dialogs. */
	public String getCompetitorsText() {
		StringBuilder text = new StringBuilder("<html>");
		for (Integer seed : model.getAvailableSeeds()) {
			Athlete athlete = model.getCompetitors().get(model.getSeededOriginal().get(seed));
			if (athlete != null) {
				text.append(seed).append(". ").append(athlete.getName()).append(" (")
						.append(athlete.getNationCode()).append(")<br>");
			}
		}
		return text.append("</html>").toString();
	}

	/** Ends a running sequence and closes the display. */
	public void close() {
		// The worker checks this flag between steps and between highlight jumps, so it ends soon
		// after.
		stopped = true;
		if (displayFrame != null) {
			displayFrame.setVisible(false);
			displayFrame.dispose();
			displayFrame = null;
		}
	}

	/** Lowest seed placed in a pool but not shown, -1 when all are shown. */
	int nextHiddenSeed() {
		int best = -1;
		for (Group group : model.getGroups()) {
			for (Athlete athlete : group.getCompetitors()) {
				if (!athlete.getVisibleInRrDraw() && (best < 0 || athlete.getSeeded() < best)) {
					best = athlete.getSeeded();
				}
			}
		}
		return best;
	}

	private Step groupStep(int groupNumber) {
		ArrayList<Integer> seeds = new ArrayList<Integer>();
		for (Group group : model.getGroups()) {
			if (group.getNumber() == groupNumber) {
				for (Athlete athlete : group.getCompetitors()) {
					if (!athlete.getVisibleInRrDraw()) {
						seeds.add(athlete.getSeeded());
					}
				}
			}
		}
		int[] s = new int[seeds.size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = seeds.get(i);
		}
		return new Step(groupNumber, s);
	}

	/** One reveal: the pool the highlight stops on and the seeds shown there. */
	private static class Step {
		final int group;
		final int[] seeds;

		Step(int group, int[] seeds) {
			this.group = group;
			this.seeds = seeds;
		}
	}

	/** Runs the steps off the event thread; a step still running is not interrupted. */
	private synchronized void run(final int speed, final Step[] steps) {
		// A request during a running step is dropped, not queued.
		if (isRunning()) {
			return;
		}
		if (drawPosition < 0) {
			start();
		}
		// Reset so that an earlier stop or close does not end the new sequence at once.
		stopped = false;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Random random = new Random();
				for (Step step : steps) {
					if (stopped) {
						break;
					}
					// A speed below 1 still animates for one second.
					animate(step.group, Math.max(1, speed), random);
					for (final int seed : step.seeds) {
						try {
							// Model changes run on the event thread, where painting reads them.
							// The re-check skips seeds removed or shown meanwhile, so drawPosition
							// is not counted twice.
							SwingUtilities.invokeAndWait(new Runnable() {
								@Override
								public void run() {
									if (model.containsSeeded(seed) && !model.isSeededFlagged(seed)) {
										model.markSeeded(seed);
										drawPosition++;
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The frame is cleared after each step so the next step starts unmarked.
					highlightGroup = -1;
					drawPanel.repaint();
				}
			}
		}, "animated-draw");
		// A daemon thread does not keep the application alive after the windows close.
		worker.setDaemon(true);
		worker.start();
	}

	/** Lets the highlight jump over the pools for the given seconds and stops on the target. */
	private void animate(int target, int seconds, Random random) {
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		for (Group group : model.getGroups()) {
			if (group.getSize() > 0) {
				numbers.add(group.getNumber());
			}
		}
		// The long literal keeps large second counts from overflowing int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// With no filled pool the highlight goes straight to the target.
		while (!numbers.isEmpty() && System.currentTimeMillis() < end && !stopped) {
			highlightGroup = numbers.get(random.nextInt(numbers.size()));
			drawPanel.repaint();
			try {
				// About eight jumps per second.
				Thread.sleep(120);
			} catch (InterruptedException e) {
				// On interrupt the target is not highlighted.
				return;
			}
		}
		highlightGroup = target;
		drawPanel.repaint();
	}

	/** The pools with their shown competitors, the pool under the highlight framed. */
	private class DisplayPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// The setting holds an integer RGB value; an empty or unparseable value keeps the
			// default blue.
			Color main = new Color(0, 51, 102);
			try {
				if (!AppSettings.getSetRrDrawColorMode().equals("")) {
					main = new Color(Integer.parseInt(AppSettings.getSetRrDrawColorMode()));
				}
			} catch (Exception e) {
			}
			g2.setColor(Color.WHITE);
			g2.fillRect(0, 0, getWidth(), getHeight());
			if (!AppSettings.getSetRrDrawBgImg().equals("")) {
				Image bg = new ImageIcon(AppSettings.getSetRrDrawBgImg()).getImage();
				g2.drawImage(bg, 0, 0, getWidth(), getHeight(), this);
			}
			// If the setting is not a number, 40 is used.
			int fontSize = 40;
			try {
				fontSize = Integer.parseInt(AppSettings.getSetRrDrawFontSize());
			} catch (Exception e) {
			}
			String fontName = AppSettings.getSetRrDrawFont().equals("") ? "Dialog" : AppSettings.getSetRrDrawFont();

			ArrayList<Group> shown = new ArrayList<Group>();
			for (Group group : model.getGroups()) {
				if (group.getSize() > 0) {
					shown.add(group);
				}
			}
			if (shown.isEmpty()) {
				return;
			}
			// At most 4 columns. Worked example: 6 pools give 4 columns and 2 rows.
			int cols = Math.min(4, shown.size());
			int rows = (shown.size() + cols - 1) / cols;
			// The top tenth of the panel is kept for the category title.
			int titleHeight = getHeight() / 10;
			g2.setColor(main);
			g2.setFont(new Font(fontName, Font.BOLD, Math.max(10, Math.min(fontSize, titleHeight / 2))));
			g2.drawString(model.getCategory().getCategoryName().toUpperCase(), 20, titleHeight * 2 / 3);

			int cellW = getWidth() / cols;
			int cellH = (getHeight() - titleHeight) / rows;
			int maxLines = 1;
			for (Group group : shown) {
				// One header line plus the larger of pool size and placed count, so all cells
				// share one line height.
				maxLines = Math.max(maxLines, Math.max(group.getSize(), group.getCompetitors().size()) + 1);
			}
			// Worked example: a cell of 300 with 6 lines gives 290/6 = 48, which is capped at the
			// font size 40.
			int lineH = Math.max(10, Math.min(fontSize, (cellH - 10) / maxLines));
			Font header = new Font(fontName, Font.BOLD, lineH * 3 / 4);
			Font names = new Font(fontName, Font.PLAIN, lineH * 2 / 3);
			for (int i = 0; i < shown.size(); i++) {
				Group group = shown.get(i);
				int x = (i % cols) * cellW + 10;
				int y = titleHeight + (i / cols) * cellH + 5;
				// The highlight is compared with the raw number, while the header shows
				// realGroupIndex.
				if (group.getNumber() == highlightGroup) {
					g2.setColor(new Color(255, 204, 0, 160));
					g2.fillRect(x - 5, y, cellW - 10, cellH - 10);
				}
				g2.setColor(main);
				g2.setStroke(new BasicStroke(2f));
				g2.drawRect(x - 5, y, cellW - 10, cellH - 10);
				g2.setFont(header);
				g2.drawString("POOL " + model.realGroupIndex(group.getNumber()), x, y + lineH);
				g2.setFont(names);
				int line = 2;
				for (Athlete athlete : group.getCompetitors()) {
					// Only revealed competitors are drawn, one after the other, so hidden ones
					// leave no gap.
					if (athlete.getVisibleInRrDraw()) {
						g2.drawString(athlete.getName() + " (" + athlete.getNationCode() + ")", x, y + line * lineH);
						line++;
					}
				}
			}
		}
	}
}
