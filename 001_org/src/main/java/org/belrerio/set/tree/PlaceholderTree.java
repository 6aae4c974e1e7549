/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package org.belrerio.set.tree;

public class PlaceholderTree {
}
