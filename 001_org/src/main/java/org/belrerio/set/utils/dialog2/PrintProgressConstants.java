/*
 * An empty class with no fields or methods.
 */
package org.belrerio.set.utils.dialog2;

public class PrintProgressConstants {

}
