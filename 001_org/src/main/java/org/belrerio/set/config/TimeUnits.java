/*
 * Holds only long constants: three scale factors shrinking by 100 at each step (100000000,
 * 1000000, 10000), then 100 and 1 placed between zero-valued entries, and a run of ZERO_ constants
 * that are all 0L.
 */
package org.belrerio.set.config;

public class TimeUnits {

	public static final long  SCALE_100M = 100000000L;
	public static final long  SCALE_1M   = 1000000L;
	public static final long  SCALE_10K  = 10000L;

	public static final long ZERO_4 = 0L;
	public static final long SCALE_100 = 100L;
	public static final long ZERO_6 = 0L;
	public static final long SCALE_1 = 1L;
	public static final long ZERO_8 = 0L;

	public static final long ZERO_9 = 0L;
	public static final long ZERO_10 = 0L;
	public static final long ZERO_11 = 0L;
	public static final long ZERO_12 = 0L;
	public static final long ZERO_13 = 0L;
	public static final long ZERO_14 = 0L;
	public static final long ZERO_15 = 0L;
	public static final long ZERO_16 = 0L;
	public static final long ZERO_17 = 0L;
	public static final long ZERO_18 = 0L;
	public static final long ZERO_19 = 0L;

}
