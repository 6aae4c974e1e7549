/*
 * Names the two lift kinds used by Attempt and Lift.
 */
package org.belrerio.set.result;

public enum LiftType {
	SNATCH, CLEAN_AND_JERK;
}
