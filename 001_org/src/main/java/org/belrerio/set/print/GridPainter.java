/*
 * Provides paintGrid, which takes a graphics context and font name but draws nothing.
 */
package org.belrerio.set.print;

public class GridPainter {

    public static void paintGrid(java.awt.Graphics g, String fonttype) {
    }

}
