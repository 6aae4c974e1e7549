package org.belrerio.setpp.anzeige.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One side's score on a display: a point total and named counts (techniques, warnings, fouls,
 * ...). Events are bound to changes with bind: an event may add to or take from a count and the
 * point total. A count never goes below zero, and a removal that finds no count changes nothing.
 * Event 44 (new match) clears everything.
 */
public class CoreScoreComponent extends JPanel implements ScoreEventListener {

	private static final long serialVersionUID = 1L;

	/**
	 * A null count means the change touches the point total only.
	 */
	private static class Change {
		final String count;
		final int countDelta;
		final int pointsDelta;

		Change(String count, int countDelta, int pointsDelta) {
			this.count = count;
			this.countDelta = countDelta;
			this.pointsDelta = pointsDelta;
		}
	}

	protected final int side;
	protected final int mode;
	private int points;
	private final LinkedHashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();
	private final HashMap<Integer, java.util.List<Change>> changes = new HashMap<Integer, java.util.List<Change>>();
	private final JLabel pointsLabel = new JLabel("0", SwingConstants.CENTER);
	private final JLabel countsLabel = new JLabel("", SwingConstants.CENTER);
	private final JLabel iconLabel = new JLabel("");
	private boolean showPoints = true;

	/** side 1 is AKA (red), 2 is AO (blue). */
	public CoreScoreComponent(int side, int mode) {
		super(new BorderLayout());
		this.side = side;
		this.mode = mode;
		setOpaque(false);
		Color c = side == 1 ? new Color(230, 40, 40) : new Color(60, 90, 255);
		pointsLabel.setForeground(c);
		countsLabel.setForeground(Color.WHITE);
		pointsLabel.setFont(new Font("Dialog", Font.BOLD, mode == CoreEvents.MODE_MAIN ? 200 : 60));
		countsLabel.setFont(new Font("Dialog", Font.BOLD, mode == CoreEvents.MODE_MAIN ? 36 : 14));
		add(iconLabel, BorderLayout.NORTH);
		add(pointsLabel, BorderLayout.CENTER);
		add(countsLabel, BorderLayout.SOUTH);
	}

	/** Declares a count shown under the points (in this order). */
	public void addCount(String name) {
		// Declaring a count again keeps its value and its place in the display order.
		if (!counts.containsKey(name)) {
			counts.put(name, 0);
		}
		refresh();
	}

	/** Event event changes count by countDelta (count may be null) and the points by pointsDelta. */
	public void bind(int event, String count, int countDelta, int pointsDelta) {
		if (count != null) {
			addCount(count);
		}
		java.util.List<Change> list = changes.get(event);
		if (list == null) {
			list = new java.util.ArrayList<Change>();
			changes.put(event, list);
		}
		// An event may have several changes, applied in binding order; binding the same change
		// twice applies it twice.
		list.add(new Change(count, countDelta, pointsDelta));
	}

	@Override
	public void update(int event, String message) {
		// Event 44 always resets, so changes bound to 44 are never applied.
		if (event == CoreEvents.NEW_MATCH) {
			reset();
			return;
		}
		java.util.List<Change> list = changes.get(event);
		if (list == null) {
			return;
		}
		for (Change c : list) {
			apply(c);
		}
		refresh();
	}

	private void apply(Change c) {
		if (c.count != null) {
			int old = getCount(c.count);
			// A removal that would go below zero is skipped whole, including its points change.
			// Example: count 0 with change (-1, -1 points) leaves both alone.
			if (c.countDelta < 0 && old + c.countDelta < 0) {
				return;
			}
			counts.put(c.count, old + c.countDelta);
		}
		// Points stop at zero: 1 point with a change of -3 gives 0.
		points = Math.max(0, points + c.pointsDelta);
	}

	public void reset() {
		points = 0;
		// Only values are replaced, not keys, so changing the map while iterating its keys is
		// allowed.
		for (String k : counts.keySet()) {
			counts.put(k, 0);
		}
		refresh();
	}

	/** Clears the named counts only (e.g. per-round penalties at a new round). */
	public void resetCounts(String... names) {
		for (String n : names) {
			if (counts.containsKey(n)) {
				counts.put(n, 0);
			}
		}
		refresh();
	}

	protected void refresh() {
		// Hiding the points blanks the label only; getPoints still returns the total.
		pointsLabel.setText(showPoints ? "" + getPoints() : "");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			if (sb.length() > 0) {
				sb.append("  ");
			}
			sb.append(e.getKey().toUpperCase()).append(' ').append(e.getValue());
		}
		countsLabel.setText(sb.toString());
		repaint();
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = Math.max(0, points);
		refresh();
	}

	public int getCount(String name) {
		Integer v = counts.get(name);
		return v == null ? 0 : v;
	}

	/** The names of the counts this component keeps, in display order. */
	public java.util.Set<String> getCountNames() {
		// A live view: removing a name from it removes that count.
		return counts.keySet();
	}

	public void setCount(String name, int value) {
		// A name not declared before is added at the end of the display order.
		counts.put(name, Math.max(0, value));
		refresh();
	}

	/** The points as shown on the display. */
	public int getShowPoints() {
		return getPoints();
	}

	public void setShowPoints(boolean showPoints) {
		this.showPoints = showPoints;
		refresh();
	}

	public void setIcon(ImageIcon icon) {
		iconLabel.setIcon(icon);
	}

	public boolean hasIcon() {
		return iconLabel.getIcon() != null;
	}

	public int getSide() {
		return side;
	}
}
