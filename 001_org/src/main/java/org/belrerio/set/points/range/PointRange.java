package org.belrerio.set.points.range;

/**
 * The points a bout result can be set to by hand ("set points: n" menus of the draw records).
 * The range is worked out once and again after setInitialized(false) (a new database or sport).
 */
public class PointRange {

	/** Lowest points offered. */
	public static final int MIN_POINTS = 0;
	/** Highest points offered. */
	public static final int MAX_POINTS = 20;

	private static boolean initialized = false;
	private static int minPoints = MIN_POINTS;
	private static int maxPoints = MAX_POINTS;

	/**
	 * The values are reset from the constants whenever the flag is false. After
	 * setInitialized(false), the next getter call restores 0..20.
	 */
	private static void init() {
		if (!initialized) {
			minPoints = MIN_POINTS;
			maxPoints = MAX_POINTS;
			initialized = true;
		}
	}

	public static int getMinPoints() {
		init();
		return minPoints;
	}

	public static int getMaxPoints() {
		init();
		return maxPoints;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized(boolean value) {
		initialized = value;
	}
}
