/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package org.belrerio.set.reserved;

public class ReservedMarker {
}
