/*
 * Declares no fields or methods, so instances carry no state.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MatchRefereeAssignmentAttributes {
}
