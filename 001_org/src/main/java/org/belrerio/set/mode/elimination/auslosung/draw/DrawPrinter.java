package org.belrerio.set.mode.elimination.auslosung.draw;

import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;

/**
 * Printing of the stored draws of all, the individual or the team categories (printAllCategories)
 * under the name the main tree uses; the work is done by DrawPrinter2.
 */
public class DrawPrinter extends DrawPrinter2 {
}
